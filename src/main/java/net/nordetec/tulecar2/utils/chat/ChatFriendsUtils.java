/*
 * Public entry points for friend and blacklist operations. Each method packs its arguments into a
 * string map under the keys ChatFriendsRunnable reads. It then starts a new thread running that
 * runnable with one of the codes below, and returns at once. Results arrive later on the main
 * thread through the shared ChatFriendHandler and the caller's ChatFriendsUtilsCallBack.
 * setContactListener is the only call with no callback.
 */
package net.nordetec.tulecar2.utils.chat;

import android.os.Looper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 好友操作类
 */
public class ChatFriendsUtils implements Serializable {

    /**
     * These codes are Message.what values read by both ChatFriendsRunnable and ChatFriendHandler,
     * so they must stay distinct. The handler's switch has no case for 6.
     */
    public static final int getAllContactsFromServer = 1;//获取好友列表
    public static final int addContact = 2;//添加好友
    public static final int deleteContact = 3;//删除好友
    public static final int acceptInvitation = 4;//同意好友请求/邀请
    public static final int declineInvitation = 5;//拒绝好友请求/邀请
    public static final int setContactListener = 6;//环信联系人，监听设置
    public static final int getBlackListFromServer = 7;//从服务器获取黑名单
    public static final int getBlackListUsernames = 8;//本地获取黑名单
    public static final int addUserToBlackList = 9;//用户加入黑名单
    public static final int removeUserFromBlackList = 10;//用户从黑名单中移除
    public static final int getSelfIdsOnOtherPlatform = 11;//获取自己在其他平台上的ID

    /**
     * Overwritten by every call, so it refers only to the latest thread. Earlier threads keep
     * running, and several operations can run at once.
     */
    private static Thread thread = null;

    /**
     * Created on the main looper when the class loads, so every callback runs on the main thread,
     * whichever thread posted the message.
     */
    public static ChatFriendHandler handler = new ChatFriendHandler(Looper.getMainLooper());//创建handler

    /*
     * 获取好友列表
     */
    public static void getAllContactsFromServer(ChatFriendsUtilsCallBack callBack) {
        // No input is needed, so null is passed and the runnable substitutes an empty map.
        thread = new Thread(new ChatFriendsRunnable(getAllContactsFromServer, callBack, null));
        thread.start();
    }

    /*
     * 添加好友
     */
    public static void addContact(ChatFriendsUtilsCallBack callBack,String toAddUsername,String reason) {
        // "toAddUsername" and "reason" are the keys the runnable's add branch reads.
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("toAddUsername",toAddUsername);
        dataMap.put("reason",reason);
        thread = new Thread(new ChatFriendsRunnable(addContact, callBack, dataMap));
        thread.start();
    }

    /*
     * 删除好友
     */
    public static void deleteContact(ChatFriendsUtilsCallBack callBack,String username) {
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("username",username);
        thread = new Thread(new ChatFriendsRunnable(deleteContact, callBack, dataMap));
        thread.start();
    }

    /*
     * 同意好友请求/邀请
     */
    public static void acceptInvitation(ChatFriendsUtilsCallBack callBack,String username) {
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("username",username);
        // The runnable marks the stored invitation for username as agreed once the server accepts.
        thread = new Thread(new ChatFriendsRunnable(acceptInvitation, callBack, dataMap));
        thread.start();
    }

    /*
     * 拒绝好友请求/邀请
     */
    public static void declineInvitation(ChatFriendsUtilsCallBack callBack,String username) {
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("username",username);
        thread = new Thread(new ChatFriendsRunnable(declineInvitation, callBack, dataMap));
        thread.start();
    }

    /*
     * 环信联系人，监听设置
     */
    public static void setContactListener() {
        // With a null callback the handler discards the result. The listener is registered from
        // the new thread.
        thread = new Thread(new ChatFriendsRunnable(setContactListener, null, null));
        thread.start();
    }

    /*
     * 从服务器获取黑名单
     */
    public static void getBlackListFromServer(ChatFriendsUtilsCallBack callBack,String username) {
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("username",username);
        thread = new Thread(new ChatFriendsRunnable(getBlackListFromServer, callBack, null));
        thread.start();
    }

    /*
     * 获取黑名单
     */
    public static void getBlackListUsernames(ChatFriendsUtilsCallBack callBack,String username) {
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("username",username);
        thread = new Thread(new ChatFriendsRunnable(getBlackListUsernames, callBack, null));
        thread.start();
    }

    /*
     * 用户加入黑名单
     */
    public static void addUserToBlackList(ChatFriendsUtilsCallBack callBack,String username) {
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("username",username);
        // The runnable always passes true as the second argument of the SDK's blacklist call.
        thread = new Thread(new ChatFriendsRunnable(addUserToBlackList, callBack, dataMap));
        thread.start();
    }
    /*
     * 用户从黑名单中移除
     */
    public static void removeUserFromBlackList(ChatFriendsUtilsCallBack callBack,String username) {
        Map<String,String> dataMap = new HashMap<>();
        dataMap.put("username",username);
        thread = new Thread(new ChatFriendsRunnable(removeUserFromBlackList, callBack, dataMap));
        thread.start();
    }
    /*
     * 获取环信ID
     */
    public static void getSelfIdsOnOtherPlatform(ChatFriendsUtilsCallBack callBack) {
        // No input is needed; the outcome comes back as succeess() or onFail().
        thread = new Thread(new ChatFriendsRunnable(getSelfIdsOnOtherPlatform, callBack, null));
        thread.start();
    }

}
