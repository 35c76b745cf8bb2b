/*
 * Shows a paged list of nearby users with pull-to-refresh, load-more and a gender filter. Refresh
 * and load-more post messages whose handler sets the page counter cp and calls getNearByList,
 * which posts type "4", cp, ls and gender to the server. Page 1 replaces the shown list while
 * later pages append to it, and either way both the refresh and load-more indicators are stopped.
 * The action bar menu opens a popup whose buttons reset to page 1 with a chosen gender and reload.
 */
package net.nordetec.tulecar2.ui.main.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.FriendListParamsBean;
import net.nordetec.tulecar2.bean.net.Params.FriendListParams;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.main.adapter.NearByAdapter;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.utils.dialog.ItemMaleSelectPopupWindow;
import net.nordetec.tulecar2.view.XRecycleView.XRecyclerView;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.ViewInject;

/**
 * 附近
 */
public class NearByActivity extends BaseLoadingFragmentActivity implements XRecyclerView.LoadingListener{
    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    /**
     * Page size sent as "ls"; every filter choice resets it to 10.
     */
    private int ls = 10;
    /**
     * Gender filter: "0" for all, "1" for the man button, "2" for the woman button, as set in
     * onClick.
     */
    private String gender = "0";
    /**
     * One-based page index, so 1 always means a fresh first page.
     */
    private int cp = 1;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter notified, never
     * replaced.
     */
    private List<UserInfoModel> list = new ArrayList<>();
    private NearByAdapter mAdapter;
    private ActionbarMenuImageView actionbarMenuImageView;
    private ItemMaleSelectPopupWindow itemMaleSelectPopupWindow;
    @ViewInject(R.id.near_line)
    private LinearLayout near_line;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_near_by;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    public void addActionbarMenus() {
        super.addActionbarMenus();
        actionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        actionbarMenuImageView.setMenuItemId(R.id.layout_actionbar_menu_icon);
        actionbarMenuImageView.setImageResource(R.drawable.icon_more);
        addMenuItem(actionbarMenuImageView);
    }

    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);
        // Any menu action opens the popup at the bottom centre of near_line, whatever the menu id.
        itemMaleSelectPopupWindow.showAtLocation(near_line, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void initData(){
        super.initData();
        setTitle("附近");
        // Passing this as listener routes the popup button clicks to onClick here.
        itemMaleSelectPopupWindow = new ItemMaleSelectPopupWindow(this, this, "全部","男", "女", "取消");
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setNoMore(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener(this);
        mAdapter=new NearByAdapter(list,this);
        recyclerView.setAdapter(mAdapter);

        getNearByList();
        // This second popup replaces the first, so it is the instance the menu shows and onClick
        // dismisses.
        itemMaleSelectPopupWindow = new ItemMaleSelectPopupWindow(this, this, "男", "女", "全部");
    }
    private void getNearByList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "4");
        map.put("cp", cp + "");
        map.put("ls", ls + "");
        map.put("gender", gender);
        new FriendListParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FriendListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<FriendListParamsBean> response) {
                super.onSuccess(response);
                // Clearing happens on page 1 even when the response carries no data, so a refresh
                // with an empty result leaves an empty list.
                if (cp == 1) {
                    list.clear();
                    mAdapter.notifyDataSetChanged();
                }
                if (response.getResult() != null) {
                    List<UserInfoModel> data = response.getResult().getData();
                    if (data != null && data.size() > 0) {
                        list.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Both indicators are stopped because the same request serves refresh and
                // load-more.
                finishLoadOrRefresh();
            }

            @Override
            public void onFail() {
                // The failed page is asked for again by the next load-more.
                if (cp > 1) {
                    cp--;
                }
                finishLoadOrRefresh();
            }
        }).post();
    }
    /**
     * Called after both success and failure so neither spinner stays running.
     */
    public void finishLoadOrRefresh() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }
    @Override
    public void onRefresh() {
        // Posting a message defers the reload to handleMessage, which is where cp changes for
        // scrolling.
        sendEmptyMessage(0);
    }

    @Override
    public void onLoadMore() {
        sendEmptyMessage(1);
    }
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 0:
                cp = 1;
                getNearByList();
                break;
            case 1:
                // Example: after two load-mores cp is 3; a failure steps it back to 2, so the next
                // load-more asks for 3 again.
                cp++;
                getNearByList();
                break;
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The cancel button clears the gender filter back to "0" and reloads page 1.
            case R.id.tv_cancel:
                gender ="0";
                ls = 10;
                cp = 1;
                getNearByList();
                itemMaleSelectPopupWindow.dismiss();
                break;
            case R.id.btn_man:

                gender ="1";
                ls = 10;
                cp = 1;
                getNearByList();
                itemMaleSelectPopupWindow.dismiss();
                break;
            case R.id.btn_woman:
                ls = 10;
                cp = 1;
                gender = "2";
                getNearByList();
                itemMaleSelectPopupWindow.dismiss();
                break;

        }
    }
}
