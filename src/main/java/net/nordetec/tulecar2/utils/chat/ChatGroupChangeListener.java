package net.nordetec.tulecar2.utils.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;

import net.nordetec.tulecar2.bean.InviteMessageStatus;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.Tb.TbNewFriendsMsg;
import net.nordetec.tulecar2.utils.PushUtils;
import net.nordetec.tulecar2.utils.SqlUtils;

/**
 * 群组动态监听
 * Invitations and join applications are stored like friend requests (with the group id) and
 * announced with push type 2; member, admin and owner changes push type 6.
 */
public class ChatGroupChangeListener implements EMGroupChangeListener {

    @Override
    public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
        saveRequest(groupId, inviter, reason, InviteMessageStatus.GROUPINVITATION);
    }

    @Override
    public void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason) {
        saveRequest(groupId, applicant, reason, InviteMessageStatus.BEAPPLYED);
    }

    @Override
    public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
        pushGroupChanged();
    }

    /**
     * The group's conversation goes with the group.
     */
    @Override
    public void onUserRemoved(String groupId, String groupName) {
        EMClient.getInstance().chatManager().deleteConversation(groupId, true);
        pushGroupChanged();
    }

    @Override
    public void onGroupDestroyed(String groupId, String groupName) {
        EMClient.getInstance().chatManager().deleteConversation(groupId, true);
        pushGroupChanged();
    }

    @Override
    public void onMemberJoined(String groupId, String member) {
        pushGroupChanged();
    }

    @Override
    public void onMemberExited(String groupId, String member) {
        pushGroupChanged();
    }

    @Override
    public void onAdminAdded(String groupId, String administrator) {
        pushGroupChanged();
    }

    @Override
    public void onAdminRemoved(String groupId, String administrator) {
        pushGroupChanged();
    }

    @Override
    public void onOwnerChanged(String groupId, String newOwner, String oldOwner) {
        pushGroupChanged();
    }

    private void saveRequest(String groupId, String username, String reason, InviteMessageStatus status) {
        TbNewFriendsMsg msg = new TbNewFriendsMsg();
        msg.setUsername(username);
        msg.setGroupid(groupId);
        msg.setTime(System.currentTimeMillis() + "");
        msg.setReason(reason);
        msg.setStatus(status.ordinal());
        SqlUtils.saveNewFriendsMsg(msg);
        MessageModel messageModel = new MessageModel();
        messageModel.setType(2);
        PushUtils.PushMessage(messageModel);
    }

    private void pushGroupChanged() {
        MessageModel messageModel = new MessageModel();
        messageModel.setType(6);
        PushUtils.PushMessage(messageModel);
    }
}
