/*
 * Runs one chat account operation off the main thread and reports it through
 * ChatAccountUtils.handler. run() builds a Message whose what is the operation code and whose obj
 * map carries the callback. Create and logout call the SDK methods directly, then post "success",
 * or "fail" if HyphenateException is thrown. Login instead hands the map and message to an
 * EMCallBack, which writes the action and posts later.
 */
package net.nordetec.tulecar2.utils.chat;

import android.os.Message;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 * 环信账号处理器 - 子线程
 */
public class ChatAccountRunnable implements Runnable {
    /**
     * The operation code, one of ChatAccountUtils' constants; the constructor replaces the -1.
     */
    private int type = -1;
    private Map<String, Object> dataMap;
    private ChatAccountUtilsCallBack callBack;

    public ChatAccountRunnable(int type,ChatAccountUtilsCallBack callBack,Map<String, Object> dataMap) {
        this.type = type;
        this.callBack = callBack;
        // A null data map becomes an empty one, so the get calls in createAccount and login return
        // null instead of failing on the map.
        this.dataMap = dataMap == null?new HashMap<String, Object>():dataMap;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.what = type;
        Map<String, Object> map = new HashMap<>();
        map.put("Call",callBack);
        message.obj = map;
        try {
            switch (type){
                case ChatAccountUtils.create_Account://创建账号
                    createAccount();
                    map.put("action","success");
                    ChatAccountUtils.handler.sendMessage(message);
                    break;
                // login returns before the server answers, and the EMCallBack writes the action and
                // sends the message. This branch therefore does neither itself.
                case ChatAccountUtils.login://登陆
                    login(map,message);
                    break;
                case ChatAccountUtils.logout://退出
                    logout();
                    map.put("action","success");
                    ChatAccountUtils.handler.sendMessage(message);
                    break;
                // An unknown code posts no message, so the callback is never called.
                default:
                    break;
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
            map.put("action","fail");
            ChatAccountUtils.handler.sendMessage(message);
        }
    }

    //创建账号
    private void createAccount() throws HyphenateException {
        // The keys "username" and "pwd" must match what ChatAccountUtils.createAccount puts; login
        // reads "userName" and "password" instead.
        String username = (String) dataMap.get("username");
        String pwd = (String) dataMap.get("pwd");
        EMClient.getInstance().createAccount(username,pwd);//同步方法
    }
    //登陆
    private void login(final Map<String, Object> map, final Message messageO) {
        final String userName = (String) dataMap.get("userName");
        String password = (String) dataMap.get("password");
        LogUtil.e("userName = "+userName);
        EMClient.getInstance().login(userName,password,new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                LogUtil.e("登录聊天服务器成功！");
                map.put("action","success");
                ChatAccountUtils.handler.sendMessage(messageO);
            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                LogUtil.e("登录聊天服务器失败！"+s+"   code = "+i);
                map.put("action","fail");
                ChatAccountUtils.handler.sendMessage(messageO);
            }

        });
    }
    //退出
    private void logout() throws HyphenateException {
        // A HyphenateException thrown here reaches run()'s catch, which posts "fail" instead of
        // "success".
        EMClient.getInstance().logout(true);
    }
}
