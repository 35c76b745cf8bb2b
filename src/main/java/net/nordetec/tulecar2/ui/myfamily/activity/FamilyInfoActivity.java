/*
 * Shows a family group's member grid and settings rows for the group id passed in the intent as
 * "rlGroupId". Loading is chained: loadData fetches the group's admin users into the adapter, and
 * only its success starts loadGroupDetailData, so admins are registered before the member list is
 * filled. The detail response sets the group name, which the master row later passes on, and
 * refills the member list shared with the adapter. The other rows clear the local chat history,
 * open the master application screen or show a no-permission toast.
 */
package net.nordetec.tulecar2.ui.myfamily.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.GroupInfoDetailModel;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.GetGroupAdminUserDataParams;
import net.nordetec.tulecar2.bean.net.Params.GetGroupAdminUserParams;
import net.nordetec.tulecar2.bean.net.Params.ViewGroup2Params;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.forum.activity.ApplayModeratorActivity;
import net.nordetec.tulecar2.ui.message.adapter.FamilyGroupMemberAdapter;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.widget.CustomView;
import net.nordetec.tulecar2.widget.MySelfDialog;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class FamilyInfoActivity extends BaseLoadingFragmentActivity {

    /**
     * Set only when the detail load succeeds; until then toBeMaster passes null as "name".
     */
    private String GroupName;
    @ViewInject(R.id.cv_family_common_info)
    private CustomView cv_family_common_info;
    @ViewInject(R.id.cv_family_manager)
    private CustomView cv_family_manager;
    @ViewInject(R.id.cv_family_master)
    private CustomView cv_family_master;
    @ViewInject(R.id.cv_family_clear_chat)
    private CustomView cv_family_clear_chat;
    @ViewInject(R.id.cv_patriarch_vita)
    private CustomView cv_patriarch_vita;
    @ViewInject(R.id.cv_family_myname)
    private CustomView cv_family_myname;

    @ViewInject(R.id.cb_family_set_top)
    private CheckBox cb_family_set_top;
    @ViewInject(R.id.cb_family_set_message)
    private CheckBox cb_family_set_message;
    @ViewInject(R.id.cv_family_myname)
    private CustomView cv_family_set_chatbg;

    @ViewInject(R.id.myhsv_groupMembers)
    private GridView myhsv_groupMembers;

    private FamilyGroupMemberAdapter adapter;
    /**
     * The same list is given to the adapter in initData; setNetData replaces its contents and then
     * notifies the adapter.
     */
    private List<UserInfoModel> userInfoModelList = new ArrayList<>();

    /**
     * Replaced from the intent in initData; it is empty only before that point.
     */
    private String rlGroupId = "";

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_info;
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("家族信息");
        // If the extra is missing, this becomes null and is sent unchanged in both requests.
        rlGroupId = getIntent().getStringExtra("rlGroupId");
        adapter = new FamilyGroupMemberAdapter(this, userInfoModelList);
        myhsv_groupMembers.setAdapter(adapter);
        // 获取群管理
        loadData();
    }


    private void loadData() {

        // The request carries only rlGroupId, and the response's data list is read as the group's
        // admin users.
        Map<String, String> netMap = new HashMap<>();
        netMap.put("rlGroupId", rlGroupId);
        GetGroupAdminUserParams groupParams = new GetGroupAdminUserParams(netMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GetGroupAdminUserDataParams>>() {
            @Override
            public void onSuccess(BaseHttpBean<GetGroupAdminUserDataParams> response) {

                // A null or empty level skips the admin step, but the detail load below still
                // runs.
                if (response.getResult() != null) {
                    if (response.getResult().getData() != null) {
                        if (response.getResult().getData().size() > 0) {
                            List<UserInfoModel> data = response.getResult().getData();
                            for (UserInfoModel userInfoModel : data) {
                                adapter.putAdminUserInfo(userInfoModel);
                            }
                        }
                    }
                }
                // The detail load is started only from inside onSuccess, so a failed admin request
                // leaves the details unloaded.
                loadGroupDetailData();
            }

            @Override
            public void onFail() {
            }
        });

        groupParams.post();
    }

    /**
     * 加载详情数据
     */
    private void loadGroupDetailData() {
        Map<String, String> netMap = new HashMap<>();
        netMap.put("rlGroupId", rlGroupId);

        ViewGroup2Params viewGroupParams = new ViewGroup2Params(netMap
                , new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GroupInfoDetailModel>>() {
            @Override
            public void onSuccess(BaseHttpBean<GroupInfoDetailModel> response) {
                GroupInfoDetailModel result = response.getResult();
                if (result != null) {
                    setNetData(result);
                }
            }

            // A failed detail request is ignored, and the screen keeps whatever it already showed.
            @Override
            public void onFail() {
            }
        });
        viewGroupParams.post();

    }

    private void setNetData(GroupInfoDetailModel groupInfoDetailModel) {
        List<UserInfoModel> tempGroupUser = groupInfoDetailModel.getGroupUser();

        String userName = Constant.getUserInfo().getUserName();
        GroupName = groupInfoDetailModel.getGroupName();

        if (tempGroupUser != null) {
            if (tempGroupUser.size() > 0) {
                // The creator is handed to the adapter before the list is refilled, so
                // notifyDataSetChanged draws with it.
                adapter.setCreateUserModel(groupInfoDetailModel.getCreateUser());
                myhsv_groupMembers.setVisibility(View.VISIBLE);
                // Clearing before addAll makes a repeated load replace the rows instead of
                // appending to them.
                userInfoModelList.clear();
                userInfoModelList.addAll(tempGroupUser);
                adapter.notifyDataSetChanged();
            } else {
                myhsv_groupMembers.setVisibility(View.GONE);
            }
        } else {
            myhsv_groupMembers.setVisibility(View.GONE);
        }
        // The vita row always shows a fixed placeholder, and the my-name row shows the signed-in
        // user's name, set whether or not the member list was empty.
        cv_patriarch_vita.setTvRightTitle("暂无");
        cv_family_myname.setTvRightTitle(userName);
    }

    @Event(value = R.id.cv_family_master)
    private void toBeMaster(View view) {
        Intent intent = new Intent(this, ApplayModeratorActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("rlGroupId", rlGroupId);
        intent.putExtra("name", GroupName);
        startActivity(intent);
    }

    @Event(value = R.id.cv_family_clear_chat)
    private void clear(View view) {
        showClearData();
    }

    public void showClearData() {
        // A confirm dialog: yes deletes the local conversation for rlGroupId, passing true as the
        // second argument, and either button dismisses it.
        final MySelfDialog selfDialog = new MySelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否清除聊天记录?");
        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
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

    @Event(value = R.id.cv_family_manager)
    private void manager(View view) {
        // Always shows the no-permission toast; no role is checked here.
        ToastUtils.showToast(this,"您暂无权限管理此群");
    }
}
