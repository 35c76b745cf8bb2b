/*
 * Shows the car-owner forum list. initViews hands the shared list to the adapter. initData builds
 * the action bar with a text menu item, sets up the recycler, then calls refresh. refresh posts
 * the user's loginId and rebuilds the list from two server groups, each tagged with a section
 * title and a header flag on its first element. Pull-to-refresh and load-more stay off, so the
 * list reloads only from initData and from a pushed message of type 3.
 */
package net.nordetec.tulecar2.ui.main.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.ForumParamsElementModle;
import net.nordetec.tulecar2.bean.MainForumParamsModel;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.net.Params.MainForumParams;
import net.nordetec.tulecar2.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.tulecar2.ui.main.activity.SelectFortumSignActivity;
import net.nordetec.tulecar2.ui.main.adapter.MainForumAdapter;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.IntentUtils;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.view.XRecycleView.XRecyclerView;
import net.nordetec.tulecar2.widget.actionbar.ActionbarNormalLayout;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 *@Description: 车主论坛页
 */
public class MainForumFragment extends BaseLoadingFragment {
    /**
     * Bound from the layout by xUtils view injection; initViews and initData both use it.
     */
    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    @ViewInject(R.id.base_title_ll)
    private ActionbarNormalLayout mActionbarBasic;
    /**
     * Built in initData; its menu item id is the one onMenuAction switches on.
     */
    ActionbarMenuTextView mActionbarMenuTextView;
    private MainForumAdapter forumAdapter;
    /**
     * The same instance is passed to the adapter in initViews. refresh changes it in place with
     * clear and addAll, then notifies the adapter, and never assigns a new list.
     */
    private List<ForumParamsElementModle> list = new ArrayList<>();

    @Override
    protected int getLoadingViewParentId() {
        return R.id.loadingLL;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_forum;
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }

    /**
     * Creates forumAdapter, which initData then notifies, so this has to have run before initData.
     */
    @Override
    protected void initViews(View convertView) {
        mActionbarBasic.hideBackBtn();
        // Registers this fragment so taps on action bar items reach onMenuAction.
        mActionbarBasic.setActionbarBasicAction(this);
        // The whole list comes from one request, so paging and pull refresh are switched off.
        recyclerView.setNoMore(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        forumAdapter = new MainForumAdapter(list,getActivity());
        recyclerView.setAdapter(forumAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mActionbarBasic.setTitle("论坛");
        mActionbarMenuTextView = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(
                getActivity(), R.layout.layout_actionbar_menu_text);
        // This id is what the case in onMenuAction matches to open the sign selection screen.
        mActionbarMenuTextView.setMenuItemId(R.id.layout_actionbar_menu_text);
        mActionbarMenuTextView.setText("车系");
        mActionbarBasic.addMenuItem(mActionbarMenuTextView);
        /*recycleView 的展现形式*/
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // Redraws the still-empty list and hides the loading layout before the request goes out;
        // the list fills when refresh's callback notifies again.
        forumAdapter.notifyDataSetChanged();
        hideLoadingLayout();
        refresh();
    }

    @Override
    public void onMenuAction(int menuId) {
        switch (menuId) {
            case R.id.layout_actionbar_menu_text:
                LogUtil.e("***************");
                IntentUtils.startActivity(getActivity(),SelectFortumSignActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Each message handled here puts the recycler back into its no-paging, no-pull state.
        recyclerView.loadMoreComplete();
        recyclerView.setNoMore(true);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

    }

    private void refresh() {
        Map<String,String> map = new HashMap<>();
        // The request's only parameter is the current user's loginId.
        map.put("loginId", Constant.getUserInfo().getLoginId());
        new MainForumParams(map,
                new HttpUtil.HttpUserCallbackWrapper<MainForumParamsModel>() {
                    @Override
                    public void onSuccess(MainForumParamsModel forumParamsModel) {
                        super.onSuccess(forumParamsModel);
                        // Cleared first, so repeated refreshes replace the old entries instead of
                        // adding duplicates.
                        list.clear();

                        ForumParamsElementModle forumParamsElementModle;
                        List<ForumParamsElementModle> myForums = forumParamsModel.getMyForum();
                        // A null group is skipped. An empty group adds nothing and produces no
                        // header.
                        if (myForums!=null){
                            // Example: 3 own forums give flags true, false, false, all titled
                            // "我的汽车论坛". 2 favorites are then appended as true, false, so the
                            // 5-item list has headers at index 0 and 3.
                            for (int i = 0; i < myForums.size(); i++) {
                                forumParamsElementModle= myForums.get(i);
                                forumParamsElementModle.setShow(false);
                                forumParamsElementModle.setTitle("我的汽车论坛");
                                if (i==0){
                                    forumParamsElementModle.setShow(true);
                                }
                            }
                            list.addAll(myForums);

                        }

                        List<ForumParamsElementModle> myConForums=forumParamsModel.getMyConForum();
                        if (myConForums!=null){
                            for (int i = 0; i <myConForums.size() ; i++) {
                                forumParamsElementModle= myConForums.get(i);
                                forumParamsElementModle.setShow(false);
                                forumParamsElementModle.setTitle("收藏的汽车论坛");
                                if (i==0){
                                    forumParamsElementModle.setShow(true);
                                }

                            }
                            list.addAll(myConForums);
                        }
                        // A single notify after both groups are in place.
                        forumAdapter.notifyDataSetChanged();
                    }
                }).post();

    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        super.PushMessage(messageModel);
        LogUtil.e("*******");
        // Only type 3 triggers a reload; every other type is left to the super call.
        switch (messageModel.getType()){
            case 3:
                refresh();
                break;
            default:
                break;
        }
    }
}
