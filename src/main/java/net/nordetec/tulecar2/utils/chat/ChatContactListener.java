/*
 * Reacts to contact events from the chat SDK by keeping the in-memory contact map and the local
 * database in step, and by pushing app notifications. Additions and deletions update the map from
 * ChatUtils.getContactList() and the contact table, then push a type 5 MessageModel. An incoming
 * invitation replaces any earlier personal invitation record from the same user and pushes type 2.
 * An accepted request is recorded but pushes nothing.
 */
package net.nordetec.tulecar2.utils.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.bean.InviteMessageStatus;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.Tb.TbNewFriendsMsg;
import net.nordetec.tulecar2.bean.Tb.TbUser;
import net.nordetec.tulecar2.utils.PushUtils;
import net.nordetec.tulecar2.utils.SqlUtils;

import org.xutils.common.util.LogUtil;

/**
 * 好友动态监听
 */
public class ChatContactListener implements EMContactListener {

    /**
     * The map from ChatUtils.getContactList() is changed in place. Only a user not already in
     * that map is saved, and then fetched from the backend for the name, so a repeated add does
     * not save twice nor replace a known user with a bare one.
     */
    @Override
    public void onContactAdded(String username) {
        //环信添加的好友到本地好友列表
        Map<String, EaseUser> localUsers = ChatUtils.getContactList();
        Map<String, EaseUser> toAddUsers = new HashMap<String, EaseUser>();
        // save contact
        EaseUser user = new EaseUser(username);
        if (!localUsers.containsKey(username)) {
            TbUser tbUser = new TbUser();
            tbUser.setUsername(user.getUsername());
            SqlUtils.saveContact(tbUser);
            toAddUsers.put(username, user);
            DemoHelper.getInstance().getUserProfileManager().asyncGetUsersInfo(Collections.singleton(username));
        }
        localUsers.putAll(toAddUsers);
        MessageModel messageModel = new MessageModel();
        messageModel.setType(5);
        PushUtils.PushMessage(messageModel);
    }

    @Override
    public void onContactDeleted(String username) {
        //删除自己本地数据库的联系人
        Map<String, EaseUser> localUsers = ChatUtils.getContactList();
        // The user is removed from the in-memory map, the contact table, the invitation table and
        // the conversation, so nothing about them stays locally.
        localUsers.remove(username);
        TbUser tbUser = new TbUser();
        tbUser.setUsername(username);
        SqlUtils.deleteContact(tbUser);
        TbNewFriendsMsg msg = new TbNewFriendsMsg();
        msg.setUsername(username);
        SqlUtils.deleteNewFriendsMsg(msg);
        //删除和对方的聊天记录
        EMClient.getInstance().chatManager().deleteConversation(username,false);
        MessageModel messageModel = new MessageModel();
        messageModel.setType(5);
        PushUtils.PushMessage(messageModel);
    }

    @Override
    public void onContactInvited(String username, String reason) {
        try {
            // A null result is treated as an empty list.
            List<TbNewFriendsMsg> msgs = SqlUtils.findNewFriendsMsgAll();
            if(msgs == null){
                msgs = new ArrayList<>();
            }
            for (TbNewFriendsMsg inviteMessage : msgs) {
                // Records with a group id belong to group invitations and are kept. Only personal
                // records from the same user are deleted, so a repeated invitation replaces the
                // older record instead of adding another.
                if(inviteMessage.getGroupid() != null) {
                    continue;
                }
                if (inviteMessage.getUsername().equals(username)) {
                    TbNewFriendsMsg msg = new TbNewFriendsMsg();
                    msg.setUsername(username);
                    SqlUtils.deleteNewFriendsMsg(msg);
                }
            }
            // 自己封装的javabean
            TbNewFriendsMsg msg = new TbNewFriendsMsg();
            msg.setUsername(username);
            // The time is stored as a string of epoch milliseconds.
            msg.setTime(System.currentTimeMillis()+"");
            msg.setReason(reason);
            //设置相应status
            msg.setStatus(InviteMessageStatus.BEINVITEED.ordinal());
            SqlUtils.saveNewFriendsMsg(msg);
            MessageModel messageModel = new MessageModel();
            messageModel.setType(2);
            PushUtils.PushMessage(messageModel);
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.e( " 发送 推送 ",e);
        }
    }

    @Override
    public void onFriendRequestAccepted(String username) {
        List<TbNewFriendsMsg> msgs = SqlUtils.findNewFriendsMsgAll();
        if(msgs == null){
            msgs = new ArrayList<>();
        }
        // Unlike onContactInvited, this check includes group records. Any stored record with the
        // same username stops the method, so no BEAGREED record is added.
        for (TbNewFriendsMsg inviteMessage : msgs) {
            if (inviteMessage.getUsername().equals(username)) {
                return;
            }
        }
        // 自己封装的javabean
        TbNewFriendsMsg msg = new TbNewFriendsMsg();
        msg.setUsername(username);
        msg.setTime(System.currentTimeMillis()+"");
        msg.setStatus(InviteMessageStatus.BEAGREED.ordinal());
        // No MessageModel is pushed here, unlike the add, delete and invite handlers.
        SqlUtils.saveNewFriendsMsg(msg);
    }

    @Override
    public void onFriendRequestDeclined(String username) {//拒绝回调

    }
}
