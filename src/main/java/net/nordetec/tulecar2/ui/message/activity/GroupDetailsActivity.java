/*
 * Shows a group's details and member grid and leads to group actions. initData sets up the grid
 * and popup, then loadData fetches admin users into the adapter. Only after that succeeds does it
 * load the group details, which setNetData puts into the grid and text fields. A type 6 push
 * reruns both steps. The grid always ends with two placeholder entries that open the add-friends
 * or member-removal screen. The menu opens a popup for invite, leave or cancel, and the
 * clear-history row deletes the local chat conversation.
 */
package net.nordetec.tulecar2.ui.message.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.GroupInfoDetailModel;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.GetGroupAdminUserDataParams;
import net.nordetec.tulecar2.bean.net.Params.GetGroupAdminUserParams;
import net.nordetec.tulecar2.bean.net.Params.OperateGroupParams;
import net.nordetec.tulecar2.bean.net.Params.ViewGroup2Params;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.message.adapter.GroupMemberAdapter;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.utils.dialog.ItemGroupPopupWindow;
import net.nordetec.tulecar2.view.MyGridView;
import net.nordetec.tulecar2.widget.MySelfDialog;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 群详情
 * <p/>
 */
public class GroupDetailsActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.manager_group_line)
    private RelativeLayout manager_group_line_rl; //群管理

    @ViewInject(R.id.clear_group_message)
    private RelativeLayout clear_group_messageRl;

    @ViewInject(R.id.myhsv_groupMembers_grideview)
    private MyGridView gridView = null;

    @ViewInject(R.id.cb_no_message)
    private CheckBox cb_no_message;

    @ViewInject(R.id.iv_masterImage)
    private ImageView ownerAvatarIv = null;

    @ViewInject(R.id.tv_masterName)
    private TextView tv_masterName; //群主名称

    @ViewInject(R.id.tv_detailsTitle)
    private TextView tv_detailsTitle; //群详情标题

    @ViewInject(R.id.tv_detailsAddress)
    private TextView tv_detailsAddress; //所在地

    @ViewInject(R.id.tv_registrationDate)
    private TextView tv_registrationDate; //时间

    @ViewInject(R.id.tv_groupDesc)
    private TextView tv_groupDesc; //描述

    @ViewInject(R.id.line_group)
    private LinearLayout line_group;

    private GroupMemberAdapter adapter;

    /**
     * Holds the group members followed by two placeholder models, and is shared with the adapter.
     */
    private List<UserInfoModel> userInfoModelList = new ArrayList<UserInfoModel>(); //展示成员的数据
    /**
     * Stays null until details load. The menu and the manager row check it before acting.
     */
    private GroupInfoDetailModel groupInfoDetailModel;

    private ItemGroupPopupWindow groupPopupWindow;
    /**
     * Read from the intent. It is used for both requests, for deleting the conversation, and is
     * passed on to the add-friends screen.
     */
    private String rlGroupId; //群的id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_details;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        setTitle("群详情");
        rlGroupId = getIntent().getStringExtra("rlGroupId");
        // The adapter shares userInfoModelList, so setNetData changes that list in place and then
        // notifies the adapter.
        adapter = new GroupMemberAdapter(this, userInfoModelList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell's model is read from the view tag stored under the avatar id. Only the
                // two placeholder tags trigger an action, so taps on real members (whose isAuto may
                // be unset) do nothing here.
                UserInfoModel userInfoModel = (UserInfoModel) view.getTag(R.id.iv_group_member_avatar);
                if (userInfoModel.getIsAuto() == null) {
                    return;
                }
                switch (userInfoModel.getIsAuto()) {
                    case "addUserInfoModel": //添加群友
                        addGroupFriends();
                        break;
                    case "deleteUserInfoModel"://删除群友
                        moveGroup();
                        break;
                }
            }
        });
        // onClick handles the cancel, logout and invite ids, and each of them dismisses this
        // popup.
        groupPopupWindow = new ItemGroupPopupWindow(this, this);
        loadData();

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
        // Until the details have loaded, the menu tap does nothing.
        if (groupInfoDetailModel != null) {
            groupPopupWindow.showAtLocation(line_group, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void loadData() {
        Map<String, String> netMap = new HashMap<>();
        netMap.put("rlGroupId", rlGroupId);
        new GetGroupAdminUserParams(netMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GetGroupAdminUserDataParams>>() {
            @Override
            public void onSuccess(BaseHttpBean<GetGroupAdminUserDataParams> response) {
                // A missing or empty admin list is skipped, and the details request still follows.
                if (response.getResult() != null && response.getResult().getData() != null && response.getResult().getData().size() > 0) {
                    for (UserInfoModel userInfoModel : response.getResult().getData()) {
                        adapter.putAdminUserInfo(userInfoModel);
                    }
                }
                // Details load only after the admin list, so the adapter already has the admins
                // when the grid refreshes. A failed admin request skips the details request as
                // well.
                loadGroupDetailData();
            }

            @Override
            public void onFail() {
            }
        }).post();
    }

    private void loadGroupDetailData() {
        Map<String, String> netMap = new HashMap<>();
        netMap.put("rlGroupId", rlGroupId);
        new ViewGroup2Params(netMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GroupInfoDetailModel>>() {
            @Override
            public void onSuccess(BaseHttpBean<GroupInfoDetailModel> response) {
                setNetData(response.getResult());
            }

            @Override
            public void onFail() {
            }
        }).post();
    }

    private void setNetData(GroupInfoDetailModel groupInfoDetailModel) {
        this.groupInfoDetailModel = groupInfoDetailModel;
        List<UserInfoModel> groupUser = groupInfoDetailModel.getGroupUser();
        // If there are no members, the grid holds only the two placeholders, and its visibility is
        // left unchanged.
        userInfoModelList.clear();
        if (groupUser != null && groupUser.size() > 0) {
            adapter.setCreateUserModel(groupInfoDetailModel.getCreateUser());
            gridView.setVisibility(View.VISIBLE);
            userInfoModelList.clear();
            userInfoModelList.addAll(groupUser);
        }
        // The placeholders are always added last. For example, three members give five cells, with
        // the add and delete placeholders at positions 3 and 4.
        UserInfoModel addUserInfoModel = new UserInfoModel();
        addUserInfoModel.setIsAuto("addUserInfoModel");
        userInfoModelList.add(addUserInfoModel);

        UserInfoModel deleteUserInfoModel = new UserInfoModel();
        deleteUserInfoModel.setIsAuto("deleteUserInfoModel");
        userInfoModelList.add(deleteUserInfoModel);

        adapter.notifyDataSetChanged();
        tv_masterName.setText(groupInfoDetailModel.getCreateUser().getUserName());
        tv_detailsTitle.setText(groupInfoDetailModel.getGroupName());
        // The location is shown as province and city joined by "-".
        tv_detailsAddress.setText(groupInfoDetailModel.getProvinceName() + "-" + groupInfoDetailModel.getCityName());
        tv_registrationDate.setText(groupInfoDetailModel.getGroupCreateTime());
        tv_groupDesc.setText(groupInfoDetailModel.getGroupDesc());

    }

    @Event(R.id.manager_group_line)
    private void adminGroup(View view) { //群管理
        // Like the menu, this opens only after details have loaded, because the manager screen
        // reads the model.
        if (groupInfoDetailModel == null) {
            return;
        }
        Intent intent = new Intent(this, GroupManagerActivity.class);
        intent.putExtra("groupInfoDetailModel", groupInfoDetailModel);
        startActivity(intent);
    }

    @Event(R.id.clear_group_message)
    private void clear_group_message(View view) {
        showClearData();
    }

    /**
     * 确认框,清除信息的.
     */
    public void showClearData() {
        final MySelfDialog selfDialog = new MySelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否清除聊天记录?");
        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The conversation is keyed by the group id. The second argument asks the chat SDK
                // to delete its messages as well.
                EMClient.getInstance().chatManager().deleteConversation(rlGroupId, true);
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("取消", new MySelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });

        selfDialog.show();
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        super.PushMessage(messageModel);
        // Type 6 is pushed after members are invited, so the admin list and details are fetched
        // again.
        if (messageModel.getType() == 6) {
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_tv://取消
                groupPopupWindow.dismiss();
                break;
            case R.id.tv_group_logout: // 退出
                // The popup closes at once, without waiting for the leave request. The screen
                // finishes only when that request succeeds.
                LogoutGroup();
                groupPopupWindow.dismiss();
                break;
            case R.id.tv_group_invate:// 邀请群友
                addGroupFriends();
                groupPopupWindow.dismiss();
                break;
        }
    }

    private void addGroupFriends() {
        Intent intent = new Intent(this, GroupAddFriendsActivity.class);
        intent.putExtra("groupInfoDetailModel", groupInfoDetailModel);
        intent.putExtra("rlGroupId", rlGroupId);
        startActivity(intent);
    }

    private void moveGroup() {
        Intent intent = new Intent(this, FriendsManagerActivity.class);
        // This runs only from the delete placeholder, which exists only after setNetData, so the
        // model is set here.
        intent.putExtra("rlGroupId", groupInfoDetailModel.getRlGroupId());
        intent.putExtra("groupInfoDetailModel", groupInfoDetailModel);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    private void LogoutGroup() {
        Map<String, String> netMap = new HashMap<>();
        netMap.put("type", "4");
        netMap.put("rlGroupId", rlGroupId);
        new OperateGroupParams(netMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                // Only a successful leave closes the screen. On failure, control passes to the
                // wrapper's default handling.
                finish();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }
}
