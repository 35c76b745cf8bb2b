/*
 * Entry points for creating, logging into and logging out of a chat account. Each method packs its
 * arguments into a map, starts a new thread running ChatAccountRunnable, and returns at once. The
 * result arrives later through the shared handler on the main thread.
 */
package net.nordetec.tulecar2.utils.chat;

import android.os.Looper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天账号操作类
 */
public class ChatAccountUtils implements Serializable {

    /**
     * These codes travel as Message.what and pick the branch in both ChatAccountRunnable and
     * ChatAccountHandler.
     */
    public static final int create_Account = 1;//注册

    public static final int login = 2;//登陆

    public static final int logout = 3;//退出

    /**
     * Holds only the most recently started thread; earlier threads keep running.
     */
    private static Thread thread = null;

    public static ChatAccountHandler handler = new ChatAccountHandler(Looper.getMainLooper());//创建handler

    public static void createAccount(ChatAccountUtilsCallBack callBack,String username, String pwd) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("username",username);
        dataMap.put("pwd",pwd);
        thread = new Thread(new ChatAccountRunnable(create_Account, callBack, dataMap));
        thread.start();
    }

    public static void login(ChatAccountUtilsCallBack callBack,String userName,String password) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("userName",userName);
        dataMap.put("password",password);
        thread = new Thread(new ChatAccountRunnable(login, callBack, dataMap));
        thread.start();
    }

    public static void logout(ChatAccountUtilsCallBack callBack) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        thread = new Thread(new ChatAccountRunnable(logout, callBack, dataMap));
        thread.start();
    }
}
