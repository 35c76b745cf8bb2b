/*
 * Logs a user in through the app's own server and then the chat SDK, and logs out by clearing
 * stored state. login posts the form map; on a result type of "1" it stores the returned user in
 * Constant, sets DemoApplication.currentUserNick and saves a matching EaseUser contact before
 * calling ok. loginHuanXing depends on that state: it passes the stored login id as both arguments
 * to ChatAccountUtils.login and trims currentUserNick, so it must run after a successful login.
 * Both steps report back through the same two-method callback.
 */
package net.nordetec.tulecar2.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoApplication;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.Map;

import net.nordetec.tulecar2.bean.Tb.TbUserInfo;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.LoginParamsBean;
import net.nordetec.tulecar2.bean.net.Params.LoginParams;
import net.nordetec.tulecar2.observers.OnActivityCreateAndExitObserver;
import net.nordetec.tulecar2.utils.chat.ChatAccountUtils;
import net.nordetec.tulecar2.utils.chat.ChatAccountUtilsCallBack;

import org.xutils.common.util.LogUtil;

/**
 * 登陆
 * 自有账号登陆，和环信登陆两种接口绑定
 */
public class LoginUtils {
    /**
     * Callback shared by both login steps; onfail carries no reason, so a rejected server result
     * and a network failure reach the caller the same way.
     */
    public interface LoginUtilsCallBack {
        public void ok();//服务器登陆成功，需要再次环信登陆

        public void onfail();//服务器登陆失败
    }

    /**
     * 自有平台登录
     */
    public static void login(Map<String, String> p, final LoginUtilsCallBack callBack) {
        new LoginParams(p, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<LoginParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<LoginParamsBean> result) {
                super.onSuccess(result);
                if ("1".equals(result.getResultType())) {

                    // Serializes the response's user info to a JSON string and parses it back, so
                    // fastjson maps whatever object it holds onto TbUserInfo by field name.
                    TbUserInfo userInfo = JSON.parseObject(JSON.toJSONString(result.getResult().getUserInfo()), TbUserInfo.class);
                    // Stored before ok() is called so that loginHuanXing and SqlUtils can read the
                    // login id from Constant.
                    Constant.saveUserInfo(userInfo);
                    DemoApplication.currentUserNick = userInfo.getUserName();

                    EaseUser user = EaseUserUtils.getUserInfo(userInfo.getLoginId());
                    user.setAvatar(userInfo.getUserIcon());
                    user.setNickname(userInfo.getUserName());
                    DemoHelper.getInstance().saveContact(user);

                    LogUtil.e("LoginParams　：" + JSON.toJSONString(userInfo));
                    callBack.ok();
                } else {
                    callBack.onfail();
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                callBack.onfail();
            }
        }).post();
    }

    /**
     * 环信自己的账号管理类即时通讯登录
     */
    public static void loginHuanXing(final LoginUtilsCallBack callBack) {

        LogUtil.e("Constant.getUserInfo().getLoginId()  =  " + Constant.getUserInfo().getLoginId());

        ChatAccountUtils.login(
                new ChatAccountUtilsCallBack() {
                    @Override
                    public void success() {
                        LogUtil.e("success");

                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        // Relies on currentUserNick having been set by login() before this step.
                        boolean updatenick = EMClient.getInstance().pushManager().updatePushNickname(
                                DemoApplication.currentUserNick.trim());

                        // A failed push-nickname update is only logged; the login still reports
                        // ok().
                        if (!updatenick) {
                            Log.e("LoginActivity", "update current user nick fail");
                        }
                        DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                        DemoHelper.getInstance().getUserProfileManager().asyncGetContactInfos();

                        callBack.ok();
                    }

                    @Override
                    public void onFail() {
                        LogUtil.e("onFail");
                        callBack.onfail();
                    }
                }, Constant.getUserInfo().getLoginId(), Constant.getUserInfo().getLoginId());
    }

    /**
     * 退出
     */
    public static void logout() {
        OnActivityCreateAndExitObserver.getInst().onActivityDestroy();
        Constant.saveUserInfo(null);
        // The saved settings are blanked with empty strings rather than removed.
        FileUtils.setSetting("loginId", "");
        FileUtils.setSetting("loginParam", "");
    }

}
