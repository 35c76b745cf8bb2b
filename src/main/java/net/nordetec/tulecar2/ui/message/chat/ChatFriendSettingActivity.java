/*
 * Friend settings screen for one chat contact, identified by the loginId intent extra. The
 * contact's EaseUI profile is read at setup and its nickname shown. The screen offers editing the
 * note through EditOtherNameActivity, with the result handled in onActivityResult. It also offers
 * clearing the local conversation, reporting the contact through a three-reason bottom popup, and
 * deleting the friend on the server. Clearing and deleting each go through a MySelfDialog
 * confirmation first, and both network calls post through HttpUtil callbacks.
 */
package net.nordetec.tulecar2.ui.message.chat;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.RemoveFriendParams;
import net.nordetec.tulecar2.bean.net.Params.SaveReportParams;
import net.nordetec.tulecar2.bean.net.RegisterParamsBean;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.mine.activity.EditOtherNameActivity;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.StringUtils;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.utils.dialog.ItemMaleSelectPopupWindow;
import net.nordetec.tulecar2.widget.MySelfDialog;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 好友设置
 */
public class ChatFriendSettingActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.setting_nick_name_ll)
    private RelativeLayout setting_nick_name_ll;
    @ViewInject(R.id.friend_name_tv)
    private TextView friend_name_tv;
    /**
     * Created in initData with this activity as its click listener, so its buttons land in onClick
     * below; it must exist before report() runs.
     */
    private ItemMaleSelectPopupWindow itemMaleSelectPopupWindow;
    @ViewInject(R.id.cb_family_set_top)
    private CheckBox cb_family_set_top;
    @ViewInject(R.id.cb_family_set_message)
    private CheckBox cb_family_set_message;
    /**
     * Used only as the anchor view for showing the report popup.
     */
    @ViewInject(R.id.set_line)
    private LinearLayout set_line;
    @ViewInject(R.id.chat_clearn_ll)
    private RelativeLayout chat_clearn_ll;
    @ViewInject(R.id.chat_complaint_ll)
    private RelativeLayout chat_complaint_ll;
    @ViewInject(R.id.delete_friend_tv)
    private TextView delete_friend_tv;
    /**
     * Profile looked up from EaseUI by loginId; its nickname feeds the name label and the note
     * editor.
     */
    private EaseUser easeUser;
    /**
     * Latest note returned by EditOtherNameActivity; shown only when non-empty.
     */
    private String name;
    /**
     * Friend's id from the launching intent, used as the key for deletion, reporting, conversation
     * clearing and note editing.
     */
    private String loginId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_friend_setting;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {
        // The extra is read under the key "loginId" here, but the same id is passed on to the note
        // editor under "loginid".
        loginId = getIntent().getStringExtra("loginId");
        easeUser=EaseUserUtils.getUserInfo(loginId);
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("好友设置");
        friend_name_tv.setText(easeUser.getNickname());
        // The three reason labels match, in order, the strings that onClick passes to saveReport;
        // a changed label should change there too.
        itemMaleSelectPopupWindow = new ItemMaleSelectPopupWindow(this, this, "涉黄、暴力。侵权", "谩骂语言攻击", "违反国家法律法规", "取消");
    }

    @Event(R.id.setting_nick_name_ll)
    private void settingNickName(View view) {
        //设置昵称
        Intent intent=new Intent(ChatFriendSettingActivity.this,EditOtherNameActivity.class);
        // The key spelling and the fromActivity value must match what EditOtherNameActivity reads;
        // "ChatFriendSettingActivity" selects its friend-note branch and title.
        intent.putExtra("loginid",loginId);
        intent.putExtra("fromActivity","ChatFriendSettingActivity");
        intent.putExtra("name",easeUser.getNickname());
        // Request code 1001 is checked in onActivityResult together with result code 1002.
        startActivityForResult(intent,1001);
    }

    @Event(R.id.chat_message_ll)
    private void chat_message_ll(View view) {
        //消息免打扰

    }

    @Event(R.id.chat_top_ll)
    private void chat_top_ll(View view) {
        //置顶
    }

    @Event(R.id.chat_clearn_ll)
    private void chat_clearn_ll(View view) {
        //清空聊天记录
        showClearData();
    }

    @Event(R.id.chat_complaint_ll)
    private void chat_complaint_ll(View view) {
        //投诉
        report();
    }
    @Event(R.id.delete_friend_tv)
    private void deleteFriend(View view){
        showDeleteFriendDialog(loginId);
    }

    /**
     * Removes the friend on the server by friendLoginId; the screen closes only on success, and a
     * failure leaves it open after the wrapper's own handling.
     */
    private void delFriends() {
        Map<String,String> params=new HashMap<>();
        params.put("friendLoginId",loginId);
        new RemoveFriendParams(params,new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>(){
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                finish();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }
    public void showDeleteFriendDialog(String loginid){
        final MySelfDialog selfDialog=new MySelfDialog(ChatFriendSettingActivity.this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否刪除好友");
        // delFriends is fired before the dialog is dismissed; closing the activity happens later,
        // in its success callback.
        selfDialog.setYesOnclickListener("确定",new MySelfDialog.onYesOnclickListener(){
            @Override
            public void onYesClick() {
                //删除好友
                delFriends();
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
    public void showClearData(){
        final MySelfDialog selfDialog=new MySelfDialog(ChatFriendSettingActivity.this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否清除聊天记录?");
        selfDialog.setYesOnclickListener("确定",new MySelfDialog.onYesOnclickListener(){
            @Override
            public void onYesClick() {
                //清除聊天记录
                EMClient.getInstance().chatManager().deleteConversation(loginId, true);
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

    public void report() {
        // The popup appears at the bottom centre of the window, and its choices come back through
        // onClick.
        itemMaleSelectPopupWindow.showAtLocation(set_line, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Maps each report popup button id to its reason text. Every reason button submits and then
     * dismisses, cancel only dismisses, and other ids go to super alone.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pick_video:
                saveReport("涉黄、暴力。侵权");
                itemMaleSelectPopupWindow.dismiss();
                break;
            case R.id.tv_cancel:
                itemMaleSelectPopupWindow.dismiss();
                break;
            case R.id.btn_man:
                saveReport("谩骂语言攻击");
                itemMaleSelectPopupWindow.dismiss();
                break;
            case R.id.btn_woman:
                saveReport("违反国家法律法规");
                itemMaleSelectPopupWindow.dismiss();
                break;
        }
    }
    /**
     * Only result 1002 for request 1001 updates the label, and only with a non-empty name, so a
     * cancelled edit leaves the shown nickname unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //修改昵称
        if(requestCode == 1001 && resultCode == 1002){
            name = data.getStringExtra("name");
            if(!StringUtils.isEmpty(name)){
                friend_name_tv.setText(name);
            }
        }
    }
    /**
     * Sends the reported friend as reloginId with the chosen reason text; success only shows a
     * confirmation toast, and the screen stays open.
     */
    public void saveReport(String content){
        Map<String,String> map=new HashMap<>();
        map.put("reloginId",loginId);
        map.put("content",content);
        new SaveReportParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<RegisterParamsBean>>(){
            @Override
            public void onSuccess(BaseHttpBean<RegisterParamsBean> response) {
                super.onSuccess(response);
                ToastUtils.showToast(ChatFriendSettingActivity.this,"举报已提交");

            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }
}
