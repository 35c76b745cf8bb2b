/*
 * Delivers the outcome of friend and blacklist operations to the caller on the main thread.
 * ChatFriendsRunnable posts a message whose what is a ChatFriendsUtils code. Its obj map holds the
 * callback under "Call" and, for most codes, ACTION set to ON_SUCCESS or ON_FAIL. The contact list
 * code passes the fetched names to getFrinds. Every other code in the switch goes to a helper that
 * calls succeess() or onFail() according to ACTION.
 */
package net.nordetec.tulecar2.utils.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.Map;

/*
 * Description: 好友操作处理器
 */
public class ChatFriendHandler extends Handler{

    /**
     * The map key and its two values are shared with ChatFriendsRunnable; both sides must use
     * these constants for the helpers to match.
     */
    public static final String ACTION = "Action";
    public static final String ON_SUCCESS = "onSuccess";
    public static final String ON_FAIL = "onFail";

    public ChatFriendHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Handler's own dispatch runs first and the map is read afterwards, so every message sent
        // to this handler must carry a Map in obj.
        super.dispatchMessage(msg);
        Map<String, Object> map = (Map<String, Object>) msg.obj;
        ChatFriendsUtilsCallBack ca = (ChatFriendsUtilsCallBack) map.get("Call");
        // The listener-setup code posts with no callback and ends here, so its missing ACTION is
        // never read. An early return also skips the map.clear() below.
        if(ca == null) return;
        switch (msg.what){
            case ChatFriendsUtils.getAllContactsFromServer://获取好友列表
                // ACTION is not checked for this code. The runnable stores usernames only after a
                // successful fetch, so after a failure getFrinds receives null.
                List<String> usernames = (List<String>) map.get("usernames");
                ca.getFrinds(usernames);
                break;
            case ChatFriendsUtils.addContact://添加好友
                addContact(map,ca);
                break;
            case ChatFriendsUtils.deleteContact://删除好友
                deleteContact(map,ca);
                break;
            case ChatFriendsUtils.acceptInvitation://同意好友请求/邀请
                acceptInvitation(map,ca);
                break;
            case ChatFriendsUtils.declineInvitation://拒绝好友请求/邀请
                declineInvitation(map,ca);
                break;
            case ChatFriendsUtils.getBlackListFromServer://从服务器获取黑名单
                getBlackListFromServer(map,ca);
                break;
            case ChatFriendsUtils.getBlackListUsernames://本地获取黑名单
                getBlackListUsernames(map,ca);
                break;
            case ChatFriendsUtils.addUserToBlackList://把用户加入黑名单
                addUserToBlackList(map,ca);
                break;
            case ChatFriendsUtils.removeUserFromBlackList://把用户从黑名单中移除
                removeUserFromBlackList(map,ca);
                break;
            case ChatFriendsUtils.getSelfIdsOnOtherPlatform://获取自己在其他平台上的ID
                getSelfIdsOnOtherPlatform(map,ca);
                break;

        }
        // Clearing drops the map's references to the callback and the list once the callback has
        // returned.
        map.clear();
    }

    //添加好友
    private void addContact(Map<String, Object> map,ChatFriendsUtilsCallBack ca){
        // Every helper in this class has this same shape. ACTION must be non-null, because a
        // switch on a null String throws, and a value other than the two constants calls neither
        // method.
        String action = (String) map.get(ACTION);
        switch (action) {
            case ON_SUCCESS:
                ca.succeess();
                break;
            case ON_FAIL:
                ca.onFail();
                break;
        }
    }
    //删除好友
    private void deleteContact(Map<String, Object> map,ChatFriendsUtilsCallBack ca){
        String action = (String) map.get(ACTION);
        switch (action) {
            case ON_SUCCESS:
                ca.succeess();
                break;
            case ON_FAIL:
                ca.onFail();
                break;
        }
    }
    //同意好友请求
    private void acceptInvitation(Map<String, Object> map,ChatFriendsUtilsCallBack ca){
        String action = (String) map.get(ACTION);
        switch (action) {
            case ON_SUCCESS:
                ca.succeess();
                break;
            case ON_FAIL:
                ca.onFail();
                break;
        }
    }
    //拒绝好友请求
    private void declineInvitation(Map<String, Object> map,ChatFriendsUtilsCallBack ca){
        String action = (String) map.get(ACTION);
        switch (action) {
            case ON_SUCCESS:
                ca.succeess();
                break;
            case ON_FAIL:
                ca.onFail();
                break;
        }
    }

    //获取服务器黑名单
    private void getBlackListFromServer(Map<String, Object> map,ChatFriendsUtilsCallBack ca) {
        // For this code the runnable sets ON_SUCCESS before calling the server and overwrites it
        // with ON_FAIL on error, so the value read here is the final one.
        String action = (String) map.get(ACTION);
        switch (action) {
            case ON_SUCCESS:
                ca.succeess();
                break;
            case ON_FAIL:
                ca.onFail();
                break;
        }
    }

    //本地获取黑名单
    private void getBlackListUsernames(Map<String, Object> map,ChatFriendsUtilsCallBack ca) {
        // For this code the runnable always sets ON_SUCCESS, so only succeess() is reached.
        String action = (String) map.get(ACTION);
        switch (action) {
            case ON_SUCCESS:
                ca.succeess();
                break;
            case ON_FAIL:
                ca.onFail();
                break;
        }
    }

    //添加用户到黑名单
    private void addUserToBlackList(Map<String, Object> map,ChatFriendsUtilsCallBack ca) {
        String action = (String) map.get(ACTION);
        switch (action) {
            case ON_SUCCESS:
                ca.succeess();
                break;
            case ON_FAIL:
                ca.onFail();
                break;
        }
    }

    //移除黑名单
    private void removeUserFromBlackList(Map<String, Object> map,ChatFriendsUtilsCallBack ca) {
        String action = (String) map.get(ACTION);
        switch (action) {
            case ON_SUCCESS:
                ca.succeess();
                break;
            case ON_FAIL:
                ca.onFail();
                break;
        }
    }

    //获取自己在其他平台上的ID
    private void getSelfIdsOnOtherPlatform(Map<String, Object> map,ChatFriendsUtilsCallBack ca) {
        String action = (String) map.get(ACTION);
        switch (action) {
            case ON_SUCCESS:
                ca.succeess();
                break;
            case ON_FAIL:
                ca.onFail();
                break;
        }
    }

}
