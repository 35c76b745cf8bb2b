/*
 * Shows the group settings screen for one group, whose GroupInfoDetailModel arrives as an intent
 * extra in initData and is kept in a single field. Each clickable row opens another screen and
 * passes that group's rlGroupId and data along. The name and description rows both open
 * EditOtherNameActivity for a result with request code 1001, the admin row opens
 * AdiminUserSetActivity, and two rows open FriendsManagerActivity with different type values. When
 * a pushed message of type 6 arrives, the group is fetched again and the field is replaced, so
 * screens opened afterwards get the fresh model.
 */
package net.nordetec.tulecar2.ui.message.activity;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.GroupInfoDetailModel;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.ViewGroup2Params;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.mine.activity.EditOtherNameActivity;
import net.nordetec.tulecar2.utils.HttpUtil;

import org.xutils.view.annotation.Event;

public class GroupManagerActivity extends BaseLoadingFragmentActivity {
    /**
     * Set in initData and replaced by the push reload; every click handler dereferences it, so the
     * screen depends on the intent extra being present.
     */
    private GroupInfoDetailModel groupInfoDetailModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_manager;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("设置群管理");
        // The key must match the one the launching screen used; without that extra the field stays
        // null and the first row click fails.
        groupInfoDetailModel = (GroupInfoDetailModel) getIntent().getSerializableExtra("groupInfoDetailModel");
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Event(R.id.rl_updata_group_name)
    private void updataGroupName(View view) {
        Intent intent = new Intent(this,EditOtherNameActivity.class);
        // The name and description handlers send the same extras and request code, so this
        // fromActivity value is the only thing telling the two launches apart.
        intent.putExtra("fromActivity", "GroupManagerActivity_name");
        intent.putExtra("groupName", groupInfoDetailModel.getGroupName());
        intent.putExtra("groupDese", groupInfoDetailModel.getGroupDesc());
        intent.putExtra("rlGroupId",groupInfoDetailModel.getRlGroupId());
        startActivityForResult(intent,1001);
    }

    @Event(R.id.rl_updata_group_dese)
    private void updataGroupDese(View view) {
        Intent intent = new Intent(this,EditOtherNameActivity.class);
        intent.putExtra("fromActivity", "GroupManagerActivity_dese");
        intent.putExtra("groupName", groupInfoDetailModel.getGroupName());
        intent.putExtra("groupDese", groupInfoDetailModel.getGroupDesc());
        intent.putExtra("rlGroupId",groupInfoDetailModel.getRlGroupId());
        startActivityForResult(intent,1001);
    }

    @Event(R.id.rl_set_admin)
    private void setAdmin(View view){
        Intent intent = new Intent(this,AdiminUserSetActivity.class);
        intent.putExtra("rlGroupId",groupInfoDetailModel.getRlGroupId());
        intent.putExtra("groupInfoDetailModel",groupInfoDetailModel);
        startActivity(intent);
    }

    @Event(R.id.rl_set_group_own)
    private void setGroupOwn(View view){
        Intent intent = new Intent(this,FriendsManagerActivity.class);
        intent.putExtra("rlGroupId",groupInfoDetailModel.getRlGroupId());
        // The field, which a type 6 message reloads, so the members listed are the current ones.
        intent.putExtra("groupInfoDetailModel",groupInfoDetailModel);
        // Same screen and extras as moveGroup; only this type value differs, 5 here against 3
        // there.
        intent.putExtra("type",5);
        startActivity(intent);
    }

    @Event(R.id.rl_set_move_group)
    private void moveGroup(View view){
        Intent intent = new Intent(this,FriendsManagerActivity.class);
        intent.putExtra("rlGroupId",groupInfoDetailModel.getRlGroupId());
        intent.putExtra("groupInfoDetailModel",groupInfoDetailModel);
        intent.putExtra("type",3);
        startActivity(intent);
    }

    @Override
    public void PushMessage(MessageModel message) {
        // The base class handles every push first; only type 6 adds the reload below.
        super.PushMessage(message);
        if(message.getType() == 6){
            // The group changed: load it again, so that the next edit sends the current name and
            // description.
            Map<String, String> netMap = new HashMap<>();
            netMap.put("rlGroupId", groupInfoDetailModel.getRlGroupId());
            new ViewGroup2Params(netMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GroupInfoDetailModel>>() {
                @Override
                public void onSuccess(BaseHttpBean<GroupInfoDetailModel> response) {
                    // The request is asynchronous, so clicks made before the response still pass
                    // the old model; the field changes only when onSuccess runs.
                    groupInfoDetailModel = response.getResult();
                }
            }).post();
        }
    }
}
