/*
 * Sends rename requests on behalf of the EditOtherNameActivity it was built with, and closes that
 * activity when the server accepts them. A friend rename also updates the cached chat contact's
 * nickname and returns the new name to the caller. A group rename instead broadcasts a push
 * message.
 */
package net.nordetec.tulecar2.ui.mine.helper;

import android.content.Intent;

import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.Map;

import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.OperateGroupParams;
import net.nordetec.tulecar2.bean.net.Params.ReNameFriendParams;
import net.nordetec.tulecar2.ui.mine.activity.EditOtherNameActivity;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.PushUtils;

import org.xutils.common.util.LogUtil;

public class EditOtherNameActivityHelper {
    private EditOtherNameActivity activity = null;

    public EditOtherNameActivityHelper(EditOtherNameActivity activity) {
        this.activity = activity;
    }

    /**
     * The map must carry "friendLoginId" and "friendNote"; the same map is posted as the request
     * and read again in the callback.
     */
    public void loadDataFromChatFriendSettingActivity(final Map<String, String> map) {
        ReNameFriendParams reNameFriendParams = new ReNameFriendParams(map, new HttpUtil.HttpUserCallbackWrapper() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                String friendLoginId = map.get("friendLoginId");
                // The contact is looked up by friendLoginId, given friendNote as its nickname and
                // saved through DemoHelper, so the chat screens show the new name.
                EaseUser easeUser = EaseUserUtils.getUserInfo(friendLoginId);
                String name = map.get("friendNote");
                easeUser.setNickname(name);
                DemoHelper.getInstance().saveContact(easeUser);
                // Reuses the launching intent, adds the new name under "name" and returns it with
                // result code 1002 before finishing.
                Intent intent = activity.getIntent();
                intent.putExtra("name",map.get("friendNote"));
                activity.setResult(1002,intent);
                activity.finish();
                LogUtil.e("设置成功");
            }

            @Override
            public void onFail() {
                // On failure the activity stays open and nothing is changed locally.
                super.onFail();
            }
        });
        reNameFriendParams.post();
    }


    /**
     * On success a type 6 message makes the group screens reload the group, then the activity
     * finishes and sets no result.
     */
    public void loadDataFromGroupManagerActivityForGroupName(final Map<String, String> map) {
        // Only onSuccess is overridden here, so this code does not finish the activity when the
        // request fails.
        OperateGroupParams params = new OperateGroupParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                MessageModel messageModel = new MessageModel();
                messageModel.setType(6);
                PushUtils.PushMessage(messageModel);
                activity.finish();
            }
        });
        params.post();
    }
}
