/*
 * Runs one friend or blacklist operation against the chat SDK's contact manager off the main
 * thread and posts the result to ChatFriendsUtils.handler. run() builds one Message with the
 * operation code as what and a map holding the callback. The matching switch branch adds ACTION
 * and any data, and the message is sent once at the end. A HyphenateException from the SDK becomes
 * ON_FAIL, and the accept branch also updates the stored invitation.
 */
package net.nordetec.tulecar2.utils.chat;

import android.os.Message;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.bean.InviteMessageStatus;
import net.nordetec.tulecar2.bean.Tb.TbNewFriendsMsg;
import net.nordetec.tulecar2.utils.SqlUtils;

import org.xutils.common.util.LogUtil;

/**
 * 好友操作 - 子线程
 */
public class ChatFriendsRunnable implements Runnable {
    /**
     * One of ChatFriendsUtils' codes; the constructor replaces the -1.
     */
    private int type = -1;
    private Map<String, String> dataMap;
    private ChatFriendsUtilsCallBack callBack;
    public ChatFriendsRunnable(int type, ChatFriendsUtilsCallBack callBack, Map<String, String> dataMap) {
        this.type = type;
        this.callBack = callBack;
        // Codes that need no input pass null, which becomes an empty map so that lookups yield
        // null.
        this.dataMap = dataMap == null?new HashMap<String, String>():dataMap;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.what = type;
        Map<String, Object> map = new HashMap<>();
        map.put("Call",callBack);
        message.obj = map;
        // A code outside these cases adds nothing, but the message is still sent and the handler's
        // switch ignores it.
        switch (type){
            case ChatFriendsUtils.getAllContactsFromServer://获取好友列表
                try {
                    List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    // usernames is put only on success, so the handler passes null to getFrinds
                    // after a failure.
                    map.put("usernames",usernames);
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_SUCCESS);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_FAIL);
                }
                break;
            case ChatFriendsUtils.addContact://添加好友
                // The keys read here match those ChatFriendsUtils puts: "toAddUsername" and
                // "reason" for adding, and "username" for the other codes.
                String toAddUsername = dataMap.get("toAddUsername");
                String reason = dataMap.get("reason");
                try {
                    EMClient.getInstance().contactManager().addContact(toAddUsername,reason);
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_SUCCESS);
                } catch (HyphenateException e) {
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_FAIL);
                    e.printStackTrace();
                }
                break;
            case ChatFriendsUtils.deleteContact:
                // username is declared in this case and reassigned by later cases, because the
                // whole switch block is one scope. Each later case must assign it before using it.
                String username = dataMap.get("username");
                try {
                    EMClient.getInstance().contactManager().deleteContact(username);
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_SUCCESS);
                } catch (HyphenateException e) {
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_FAIL);
                    e.printStackTrace();
                }
                break;
            case ChatFriendsUtils.acceptInvitation://同意好友请求/邀请
                username = dataMap.get("username");
                try {
                    EMClient.getInstance().contactManager().acceptInvitation(username);
                    // The stored invitation is marked AGREED only after the server accepts, and a
                    // missing record is skipped.
                    TbNewFriendsMsg msg = SqlUtils.findNewFriendsMsg(username);
                    if(msg != null) {
                        msg.setStatus(InviteMessageStatus.AGREED.ordinal());// set invite message status
                        SqlUtils.saveNewFriendsMsg(msg);
                    }
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_SUCCESS);
                } catch (Exception e) {
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_FAIL);
                    LogUtil.e("同意好友请求",e);
                }
                break;
            case ChatFriendsUtils.declineInvitation://拒绝好友请求/邀请
                username = dataMap.get("username");
                try {
                    EMClient.getInstance().contactManager().declineInvitation(username);
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_SUCCESS);
                } catch (HyphenateException e) {
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_FAIL);
                    e.printStackTrace();
                }
                break;
            case ChatFriendsUtils.setContactListener://环信联系人，监听设置
                // No ACTION is set because ChatFriendsUtils passes no callback for this code, so
                // the handler returns before reading the map.
                EMClient.getInstance().contactManager().setContactListener(new ChatContactListener());
                break;
            case ChatFriendsUtils.getBlackListFromServer://从服务器获取黑名单
                try {
                    // ON_SUCCESS is set first and replaced by ON_FAIL if the call throws, so the
                    // final value matches the outcome.
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_SUCCESS);
                    EMClient.getInstance().contactManager().getBlackListFromServer();
                } catch (HyphenateException e) {
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_FAIL);
                    e.printStackTrace();
                }
                break;
            case ChatFriendsUtils.getBlackListUsernames:
                // This call declares no HyphenateException, so ON_SUCCESS is always set.
                EMClient.getInstance().contactManager().getBlackListUsernames();
                map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_SUCCESS);
                break;
            case ChatFriendsUtils.addUserToBlackList://把用户加入黑名单
                username = dataMap.get("username");
                // Passed as the second argument of addUserToBlackList; it is always true here.
                boolean both = true;
                try {
                    EMClient.getInstance().contactManager().addUserToBlackList(username,both);
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_SUCCESS);
                } catch (HyphenateException e) {
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_FAIL);
                    e.printStackTrace();
                }
                break;
            case ChatFriendsUtils.removeUserFromBlackList://把用户从黑名单中移除
                username = dataMap.get("username");
                try {
                    EMClient.getInstance().contactManager().removeUserFromBlackList(username);
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_SUCCESS);
                } catch (HyphenateException e) {
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_FAIL);
                    e.printStackTrace();
                }
                break;
            case ChatFriendsUtils.getSelfIdsOnOtherPlatform:
                try {
                    EMClient.getInstance().contactManager().getSelfIdsOnOtherPlatform();
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_SUCCESS);
                } catch (HyphenateException e) {
                    map.put(ChatFriendHandler.ACTION,ChatFriendHandler.ON_FAIL);

                    e.printStackTrace();
                }
                break;
        }
        // Sent after every branch, including unknown codes and the listener setup, so each run
        // that completes posts one message.
        ChatFriendsUtils.handler.sendMessage(message);
    }

}
