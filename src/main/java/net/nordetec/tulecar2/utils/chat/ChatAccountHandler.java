/*
 * Delivers the outcome of chat account operations to the caller on the main thread.
 * ChatAccountRunnable fills a map with the callback under "Call" and either "success" or "fail"
 * under "action". It then posts the map with the operation code as what. dispatchMessage picks the
 * branch by that code and calls success() or onFail(). After a login success it also calls
 * ChatUtils.init(), once the callback has returned.
 */
package net.nordetec.tulecar2.utils.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

import org.xutils.common.util.LogUtil;

/**
 * 环信账号处理器
 */
public class ChatAccountHandler extends Handler{

    public ChatAccountHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // The base dispatch runs any posted Runnable or handleMessage first. The map handling
        // below then runs for every message, so obj must always be a Map.
        super.dispatchMessage(msg);
        Map<String, Object> map = (Map<String, Object>) msg.obj;
        LogUtil.e("dispatchMessage");
        ChatAccountUtilsCallBack ca = (ChatAccountUtilsCallBack) map.get("Call");
        LogUtil.e(ca+"");
        // With no callback nothing is reported, and the map is not cleared.
        if(ca == null) return;
        switch (msg.what){
            case ChatAccountUtils.create_Account://创建账号
                createAccount(map,ca);
                break;
            case ChatAccountUtils.login://登录
                login(map,ca);
                break;
            case ChatAccountUtils.logout://退出
                logout(map,ca);
                break;
            default:
                break;
        }
        map.clear();
    }

    void createAccount(Map<String, Object> map,ChatAccountUtilsCallBack ca){
        String action = (String) map.get("action");
        switch (action){
            case "success":
                ca.success();
                break;
            case "fail":
                ca.onFail();
                break;
        }
    }
    private void login(Map<String, Object> map,ChatAccountUtilsCallBack ca) {
        String action = (String) map.get("action");
        switch (action){
            case "success":
                ca.success();
                ChatUtils.init();
                break;
            case "fail":
                ca.onFail();
                break;
        }
    }

    private void logout(Map<String, Object> map,ChatAccountUtilsCallBack ca) {
        String action = (String) map.get("action");
        switch (action){
            case "success":
                ca.success();
                break;
            case "fail":
                ca.onFail();
                break;
        }
    }

}
