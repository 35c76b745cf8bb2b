/*
 * Shows the current administrators of a group and lets the user go on to pick a new one. initData
 * builds a plain vertical list over userInfoModelList and at once requests the admin users for the
 * rlGroupId taken from the launching intent; the reply refills that list in place. The action-bar
 * menu opens FriendsManagerActivity in type 4 mode with the same group extras. A pushed message of
 * type 6, which FriendsManagerActivity sends after a successful change, runs the same request
 * again so the list is refreshed.
 */
package net.nordetec.tulecar2.ui.message.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.GetGroupAdminUserDataParams;
import net.nordetec.tulecar2.bean.net.Params.GetGroupAdminUserParams;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.message.adapter.AdiminUserSetActivityAdapter;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.view.XRecycleView.XRecyclerView;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.ViewInject;

public class AdiminUserSetActivity extends BaseLoadingFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_adimin_user_set;
    }

    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    /**
     * Shared with the adapter by reference. loadNetData clears and refills it rather than
     * assigning a new list, which is what lets notifyDataSetChanged show the new rows.
     */
    List<UserInfoModel> userInfoModelList = new ArrayList<>();

    private AdiminUserSetActivityAdapter adapter;

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        setTitle("设置群管理");
        LinearLayoutManager layoutManager =new LinearLayoutManager(BMapManager.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh and load-more are both off and noMore is set, so the list is filled only
        // by loadNetData: once here and again on each type 6 push.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setNoMore(true);
        adapter = new AdiminUserSetActivityAdapter(userInfoModelList,this);
        recyclerView.setAdapter(adapter);
        loadNetData();
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    public void addActionbarMenus() {
        ActionbarMenuImageView actionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        actionbarMenuImageView.setMenuItemId(R.id.layout_actionbar_menu_icon);
        actionbarMenuImageView.setImageResource(R.drawable.icon_more);
        addMenuItem(actionbarMenuImageView);
    }

    @Override
    public void onMenuAction(int menuId) {

        Intent intent = new Intent(this,FriendsManagerActivity.class);
        intent.putExtra("rlGroupId",getIntent().getStringExtra("rlGroupId"));
        intent.putExtra("groupInfoDetailModel",getIntent().getSerializableExtra("groupInfoDetailModel"));
        // Type 4 makes FriendsManagerActivity title itself for setting a group admin and send
        // AddGroupAdminUserParams when its save menu is tapped. The group id and detail model are
        // passed on unchanged because that screen reads both from its own intent.
        intent.putExtra("type",4);
        startActivity(intent);
    }

    private void loadNetData() {
        Map<String, String> netMap = new HashMap<>();
        netMap.put("rlGroupId",getIntent().getStringExtra("rlGroupId"));

        GetGroupAdminUserParams getGroupAdminUserParams = new GetGroupAdminUserParams(netMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GetGroupAdminUserDataParams>>() {
            @Override
            public void onSuccess(BaseHttpBean<GetGroupAdminUserDataParams> response) {
                // A null result leaves the items already on screen as they are; an empty list
                // clears them.
                if(response.getResult()!=null && response.getResult().getData()!=null){
                    List<UserInfoModel> data = response.getResult().getData();
                    userInfoModelList.clear();
                    userInfoModelList.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {
            }
        });
        getGroupAdminUserParams.post();
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        super.PushMessage(messageModel);
        if(messageModel.getType() == 6){
            loadNetData();
        }
    }
}
