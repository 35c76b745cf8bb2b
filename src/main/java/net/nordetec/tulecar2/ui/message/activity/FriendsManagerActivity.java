/*
 * Lets the user pick one member of a group and apply one action to them, chosen by the int extra
 * "type": 3 removes the member, 4 makes them an admin and 5 transfers group ownership, while types
 * 1 and 2 only set a title here. initData reads the type and the serialized GroupInfoDetailModel,
 * then initAdapter fills the list with the group's members minus the current user and the creator.
 * Tapping the save menu sends the request for the current type with the adapter's chosen login id
 * and the rlGroupId extra; on success it posts a type 6 MessageModel through PushUtils and closes
 * the screen.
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
import net.nordetec.tulecar2.bean.GroupInfoDetailModel;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.AddGroupAdminUserParams;
import net.nordetec.tulecar2.bean.net.Params.AssignmentGroupParams;
import net.nordetec.tulecar2.bean.net.Params.ExitGroupUserParams;
import net.nordetec.tulecar2.bean.net.SaveImageFileParamsBean;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.message.adapter.FriendManagerActivityAdapter;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.utils.PushUtils;
import net.nordetec.tulecar2.utils.StringUtils;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.view.XRecycleView.XRecyclerView;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.ViewInject;

public class FriendsManagerActivity extends BaseLoadingFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_friends_manager;
    }

    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    List<UserInfoModel> userInfoModelList = new ArrayList<>();
    /**
     * Created at field initialization around userInfoModelList, before any views are injected.
     * initData later attaches it to the recycler view, and initAdapter fills the shared list.
     */
    FriendManagerActivityAdapter adapter = new FriendManagerActivityAdapter(userInfoModelList, this);

    private GroupInfoDetailModel groupInfoModel = null;

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    public void addActionbarMenus() {
        ActionbarMenuImageView actionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        actionbarMenuImageView.setMenuItemId(R.id.layout_actionbar_menu_icon);
        actionbarMenuImageView.setImageResource(R.drawable.icon_save);
        addMenuItem(actionbarMenuImageView);
    }


    @Override
    public void onMenuAction(int menuId) {
        // Types 1, 2 and any other value match no case, so for them the save menu sends nothing.
        switch (type){
            case 3:
                ExitGroupUserParams();
                break;
            case 4:
                AddGroupAdminUserParams();
                break;
            case 5:
                AssignmentGroupParams();
                break;
        }
    }

    private void ExitGroupUserParams() {
        String userId = adapter.getChooseUser();
        // A missing choice is caught before any request is built; the same guard opens the other
        // two actions.
        if (StringUtils.isEmpty(userId)) {
            ToastUtils.showToast(this, "没有选");
            return;
        }

        Map<String, String> netMap = new HashMap<>();
        netMap.put("exgistLoginId", userId);
        netMap.put("rlGroupId", getIntent().getStringExtra("rlGroupId"));

        ExitGroupUserParams exitGroupUserParams = new ExitGroupUserParams(netMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SaveImageFileParamsBean> response) {
                super.onSuccess(response);
                ToastUtils.showToast(FriendsManagerActivity.this, "成功");
                MessageModel messageModel = new MessageModel();
                // Type 6 is the value on which AdiminUserSetActivity.PushMessage reloads its admin
                // list, so that list refreshes after this screen finishes.
                messageModel.setType(6);
                PushUtils.PushMessage(messageModel);
                finish();
            }
        });
        exitGroupUserParams.post();
    }


    private void AddGroupAdminUserParams() {
        String userId = adapter.getChooseUser();
        if (StringUtils.isEmpty(userId)) {
            ToastUtils.showToast(this, "没有选");
            return;
        }
        Map<String,String> netMap = new HashMap<>();
        // Here, and for the ownership transfer, the chosen user is sent as toLoginId; for removal
        // it is sent as exgistLoginId.
        netMap.put("toLoginId",userId);
        netMap.put("rlGroupId",getIntent().getStringExtra("rlGroupId"));
        AddGroupAdminUserParams addGroupAdminUserParams = new AddGroupAdminUserParams(netMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SaveImageFileParamsBean> response) {
                super.onSuccess(response);
                ToastUtils.showToast(FriendsManagerActivity.this,"成功");
                MessageModel messageModel = new MessageModel();
                // This is the same success path as removal: a toast, a type 6 push, then finish.
                messageModel.setType(6);
                PushUtils.PushMessage(messageModel);
                finish();
            }
        });
        addGroupAdminUserParams.post();
    }

    private void AssignmentGroupParams() {
        String userId = adapter.getChooseUser();
        if (StringUtils.isEmpty(userId)) {
            ToastUtils.showToast(this, "没有选");
            return;
        }
        Map<String,String> netMap = new HashMap<>();
        netMap.put("toLoginId",userId);
        netMap.put("rlGroupId",getIntent().getStringExtra("rlGroupId"));
        AssignmentGroupParams assignmentGroupParams = new AssignmentGroupParams(netMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SaveImageFileParamsBean> response) {
                super.onSuccess(response);
                ToastUtils.showToast(FriendsManagerActivity.this,"成功");
                MessageModel messageModel = new MessageModel();
                messageModel.setType(6);
                PushUtils.PushMessage(messageModel);
                finish();
            }
        });
        assignmentGroupParams.post();
    }

    private int type;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without the extra, type defaults to 1, which sets the invite title and leaves the save
        // menu with no action.
        type = intent.getIntExtra("type", 1);
        switch (type) {
            case 1:
                setTitle("邀请好友");
                break;
            case 2:
                setTitle("享给好友");
                break;
            case 3:
                setTitle("移除群成员");
                break;
            case 4:
                setTitle("设置群管理");
                break;
            case 5:
                setTitle("群主转让");
                break;
        }

        // initAdapter reads the member list and the creator from this model, so the launching
        // intent has to carry it.
        groupInfoModel = (GroupInfoDetailModel) intent.getSerializableExtra("groupInfoDetailModel");

        LinearLayoutManager layoutManager = new LinearLayoutManager(BMapManager.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setNoMore(true);


        recyclerView.setAdapter(adapter);
        initAdapter();
    }

    // 列出群成员，去掉当前用户和群主
    private void initAdapter() {

        List<UserInfoModel> groupUserList = groupInfoModel.getGroupUser();
        UserInfoModel createUser = groupInfoModel.getCreateUser();
        // A null or empty member list skips the filtering and leaves the screen empty.
        if (groupUserList != null && groupUserList.size() > 0) {
            List<UserInfoModel> tempList = new ArrayList<>();
            for (int i = 0; i < groupUserList.size(); i++) {
                // Each member is checked against both the current login id and the creator's. When
                // the user is also the creator, that member is added to tempList twice; removeAll
                // drops every matching element either way.
                if (Constant.getUserInfo().getLoginId().equals(groupUserList.get(i).getLoginId())) {
                    tempList.add(groupUserList.get(i));
                }
                if (createUser.getLoginId().equals(groupUserList.get(i).getLoginId())) {
                    tempList.add(groupUserList.get(i));
                }
            }
            // removeAll works on the list taken from groupInfoModel, so the model itself loses
            // these members. For members [A, the current user; B, the creator; C], tempList is [A,
            // B] and only C is listed.
            groupUserList.removeAll(tempList);
            userInfoModelList.addAll(groupUserList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
}
