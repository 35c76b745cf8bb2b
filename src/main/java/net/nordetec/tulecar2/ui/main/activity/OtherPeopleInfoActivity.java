/*
 * Shows another user's profile and their forum posts, and lets the viewer add, chat with, report
 * or remove that user. initData reads the target id and friend flag from the launching intent,
 * embeds ForumDetailAllFragment with those extras, then posts a profile request. The result fills
 * the header views and is also saved as a local EaseUser contact with the server's nickname and
 * avatar. The action-bar menu opens a two-item popup, and choosing report opens a second popup of
 * reasons; both are handled in onClick by view id, with the two popup fields carrying state
 * between the steps. A friend request first goes to the app server and then to the Hyphenate
 * contact manager, using the apply id the server returns.
 */
package net.nordetec.tulecar2.ui.main.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.ApplyId;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.CarkuModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.AddFriendsApplyParams;
import net.nordetec.tulecar2.bean.net.Params.RemoveFriendParams;
import net.nordetec.tulecar2.bean.net.Params.SaveReportParams;
import net.nordetec.tulecar2.bean.net.Params.UserViewParams;
import net.nordetec.tulecar2.bean.net.RegisterParamsBean;
import net.nordetec.tulecar2.bean.net.UserViewParamsBean;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.forum.fragment.ForumDetailAllFragment;
import net.nordetec.tulecar2.ui.mine.adapter.CarKuAdapter;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.utils.dialog.ItemMaleSelectPopupWindow;
import net.nordetec.tulecar2.utils.dialog.ItemSelectPopupWindow;
import net.nordetec.tulecar2.widget.MyHorizontalScrollView;
import net.nordetec.tulecar2.widget.MySelfDialog;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OtherPeopleInfoActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.tv_age)
    private TextView tv_age;
    @ViewInject(R.id.iv_mine_male)
    private ImageView iv_mine_male;
    @ViewInject(R.id.iv_mine_avatar)
    private ImageView iv_mine_avatar;
    @ViewInject(R.id.tv_mine_name)
    private TextView tv_mine_name;
    @ViewInject(R.id.iv_mine_avatar_vip)
    private ImageView iv_mine_avatar_vip;
    @ViewInject(R.id.tv_mine_carname)
    private TextView tv_mine_carname;
    @ViewInject(R.id.tv_mine_car_sign_number)
    private TextView tv_mine_car_sign_number;
    @ViewInject(R.id.mine_scroll)
    private MyHorizontalScrollView mine_scroll;
    private CarKuAdapter mCarKuAdapter;
    @ViewInject(R.id.line)
    private RelativeLayout line;
    /**
     * Rebuilt on every menu action; onClick dismisses it for cancel_tv and give_admin_tv, so it
     * must have been created before those ids are clicked.
     */
    ItemSelectPopupWindow popupWindow;
    /**
     * Created only in the give_admin_tv branch of onClick; the three reason branches and tv_cancel
     * dismiss it, so they rely on that branch having run first.
     */
    ItemMaleSelectPopupWindow itemMaleSelectPopupWindow;
    private ActionbarMenuImageView mActionbarMenuImageView;
    /**
     * Id of the profile being shown; set once in initData and reused for the fragment arguments,
     * every request and the chat intent.
     */
    private String loginId = "";
    @ViewInject(R.id.tv_other_add_friend)
    private TextView tv_other_add_friend;

    @ViewInject(R.id.tv_send_msg)
    private TextView tv_send_msg;
    /**
     * Raw "isFriend" extra; only the value "1" turns isFriend on.
     */
    private String myFriend = "";
    /**
     * Decides the second popup label and whether cancel_tv deletes the friend or just closes the
     * popup.
     */
    private boolean isFriend = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_people_info;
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
        mActionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(mContext, R.layout.layout_actionbar_menu_icon);
        mActionbarMenuImageView.setMenuItemId(R.id.layout_actionbar_menu_icon);
        mActionbarMenuImageView.setImageResource(R.drawable.icon_more);
        addMenuItem(mActionbarMenuImageView);
    }

    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);

        // Both labels land on the same cancel_tv handler, which performs the delete only when
        // isFriend is true.
        if (isFriend) {
            popupWindow = new ItemSelectPopupWindow(this, this, "举报", "删除");
        } else {
            popupWindow = new ItemSelectPopupWindow(this, this, "举报", "取消");
        }
        // 显示窗口
        popupWindow.showAtLocation(line, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    @Override
    protected void initData() {
        super.initData();
        loginId = getIntent().getStringExtra("intent_logineId");
        myFriend = getIntent().getStringExtra("isFriend");
        // Falls back to the "username" extra when "intent_logineId" is missing or empty.
        if (TextUtils.isEmpty(loginId)){
            loginId=getIntent().getStringExtra("username");
        }
        // Null, empty or any value other than "1" leaves isFriend false; the add-friend button's
        // final visibility is set again in setDataView once the profile arrives.
        if (!TextUtils.isEmpty(myFriend) && myFriend.equals("1")) {
            tv_other_add_friend.setVisibility(View.GONE);
            isFriend = true;
        } else {
            isFriend = false;
        }
        // The fragment is attached before the profile request, so posts can load while the header
        // is still empty.
        initFragmentView();
        initViewData();
    }

    private ForumDetailAllFragment forumDetailAllFragment;

    public void initFragmentView() {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // These extras are written into the activity's own intent so that getExtras, passed as the
        // fragment's arguments just below, also carries "fromActivity" and "loginId".
        getIntent().putExtra("fromActivity", "MinePublishActivity");
        getIntent().putExtra("loginId", loginId);
        forumDetailAllFragment = new ForumDetailAllFragment();
        forumDetailAllFragment.setArguments(getIntent().getExtras());
        fragmentTransaction.add(R.id.fr_other_forum, forumDetailAllFragment);
        fragmentTransaction.commit();
    }

    public void initViewData() {
        Map<String, String> map = new HashMap<>();
        map.put("loginId", loginId);
        // On success a null result is skipped and the header keeps its layout defaults; on failure
        // only a log line is written.
        new UserViewParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserViewParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<UserViewParamsBean> userViewParamsBeanBaseHttpBean) {
                super.onSuccess(userViewParamsBeanBaseHttpBean);
                UserViewParamsBean userViewParamsBean = userViewParamsBeanBaseHttpBean.getResult();
                if (userViewParamsBean != null) {
                    setDataView(userViewParamsBean);
                }

            }

            @Override
            public void onFail() {
                super.onFail();
                Log.i("edit", "onFail");
            }
        }).post();
    }

    public void setDataView(UserViewParamsBean userViewParamsBean) {
        String gender = userViewParamsBean.getGender();
        List<CarkuModel> carKu = userViewParamsBean.getCarKu();

        tv_mine_carname.setText(userViewParamsBean.getCarName());

        if (!TextUtils.isEmpty(userViewParamsBean.getBirthDay())) {
            tv_age.setText(userViewParamsBean.getBirthDay());
        }
        // Reuses the cached contact for this id or creates one, then overwrites its nickname and
        // avatar with the server values before saving it through DemoHelper.
        EaseUser easeUser = EaseUserUtils.getUserInfo(loginId);
        if (easeUser == null){
            easeUser = new EaseUser(loginId);
        }
        // Repeats the friend check here so the button matches isFriend after the profile loads,
        // for example showing it again when the flag is false.
        if (isFriend) {
            tv_other_add_friend.setVisibility(View.GONE);
        }else{
            tv_other_add_friend.setVisibility(View.VISIBLE);
        }
        easeUser.setNickname(userViewParamsBean.getUserName());
        easeUser.setAvatar(userViewParamsBean.getUserIcon());
        DemoHelper.getInstance().saveContact(easeUser);
        // The server returns a relative icon path, which is appended to Constant.APP_IP to form
        // the full image address.
        ImageUtil.loadImage(iv_mine_avatar, Constant.APP_IP + userViewParamsBean.getUserIcon(), ImageUtil.STYLE_AVATAR);
        tv_mine_name.setText(userViewParamsBean.getUserName());
        if (!TextUtils.isEmpty(userViewParamsBean.getPlateNumber())) {
            tv_mine_car_sign_number.setText(userViewParamsBean.getPlateNumber());
        }
        if (!TextUtils.isEmpty(gender)) {
            // "1" picks the man icon and any other non-empty value picks the woman icon; an empty
            // gender leaves the layout's default image.
            if (userViewParamsBean.getGender().equals("1")) {
                iv_mine_male.setImageResource(R.drawable.icon_man);
            } else {
                iv_mine_male.setImageResource(R.drawable.icon_woman);
            }
        }

        // The garage adapter is only attached when the list has at least one car; a null or empty
        // list leaves the scroll view untouched.
        if (carKu != null && carKu.size() > 0) {
            //车库
            mCarKuAdapter = new CarKuAdapter(this, carKu);
            mine_scroll.setAdapter(mCarKuAdapter);
        }
    }

    /**
     * Opens a confirmation dialog; the friend request is sent only after the user confirms.
     */
    @Event(value = R.id.btn_confirm)
    private void btnConfirm(View view) {
        showAddFriendDialog(loginId);

    }

    //添加好友确定框
    public void showAddFriendDialog(final String loginid) {
        final MySelfDialog selfDialog = new MySelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否添加其为好友");
        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                //发送添加好友请求
                addFriends(loginid);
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

    /**
     * Opens the chat screen for the shown user, passing the id as the "userId" extra.
     */
    private void sendMessage() {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", loginId);
        startActivity(intent);
    }

    /**
     * Two steps: the server records the apply and returns an id, and only then is aysncAddContact
     * called with that id as its second argument. Its callbacks are empty, so the viewer gets no
     * feedback from this step.
     */
    private void addFriends(String loginId) {
        Map<String, String> map = new HashMap<>();
        map.put("loginId", loginId);
        new AddFriendsApplyParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ApplyId>>() {
            @Override
            public void onSuccess(BaseHttpBean<ApplyId> applyIdBaseHttpBean) {
                super.onSuccess(applyIdBaseHttpBean);
                ApplyId applyid = applyIdBaseHttpBean.getResult();
                //环信添加好友
                EMClient.getInstance().contactManager().aysncAddContact(loginId, applyid.getApplyId(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    @Event(value = R.id.tv_send_msg)
    private void chatToOthers(View view) {
        sendMessage();
    }

    /**
     * Routes clicks from both popups by view id. give_admin_tv swaps the first popup for the
     * reason popup, and each reason id saves a report with its own text before closing that popup.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pick_video:
                //保存举报记录
                saveReport("涉黄、暴力。侵权");
                itemMaleSelectPopupWindow.dismiss();  // 隐藏窗口
                break;
            case R.id.tv_cancel:  //取消
                itemMaleSelectPopupWindow.dismiss();
                break;
            case R.id.cancel_tv:     // 删除好友或取消弹窗
                // Deleting only happens for friends; for others this item just closes the popup.
                if (isFriend) {
                    deleteFriend(loginId);
                }
                popupWindow.dismiss();
                break;

            case R.id.give_admin_tv:
                //举报原因弹窗
                itemMaleSelectPopupWindow = new ItemMaleSelectPopupWindow(OtherPeopleInfoActivity.this, OtherPeopleInfoActivity.this, "涉黄、暴力。侵权", "谩骂语言攻击", "违反国家法律法规", "取消");
                itemMaleSelectPopupWindow.showAtLocation(line, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
                // The first popup is dismissed after the reason popup is shown, so only the reason
                // list stays on screen.
                popupWindow.dismiss();
                break;
            case R.id.btn_man:
                //保存举报记录
                saveReport("谩骂语言攻击");
                itemMaleSelectPopupWindow.dismiss();  // 隐藏窗口
                break;
            case R.id.btn_woman:
                //保存举报记录
                saveReport("违反国家法律法规");
                itemMaleSelectPopupWindow.dismiss();  // 隐藏窗口
                break;
            default:
                break;
        }
    }

    /**
     * Sends the shown user's id as "reloginId" together with the chosen reason text; a toast
     * confirms success, and failure is left to the wrapper's default handling.
     */
    public void saveReport(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("reloginId", loginId);
        map.put("content", content);
        new SaveReportParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<RegisterParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<RegisterParamsBean> registerParamsBeanBaseHttpBean) {
                super.onSuccess(registerParamsBeanBaseHttpBean);
                ToastUtils.showToast(OtherPeopleInfoActivity.this, "举报已提交");
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    /**
     * Posts the shown user's id as "friendLoginId"; on success the activity finishes, so the
     * viewer leaves the profile of the user they just removed, while on failure the screen stays
     * open.
     */
    private void deleteFriend(String loginId) {
        Map<String, String> map = new HashMap<>();
        map.put("friendLoginId", loginId);
        new RemoveFriendParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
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
}
