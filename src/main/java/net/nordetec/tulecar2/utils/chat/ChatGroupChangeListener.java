package net.nordetec.tulecar2.utils.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;

import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.utils.PushUtils;

/**
 * 群组动态监听
 * Invitations and join applications are not kept: no screen lists them, and a row keyed by the
 * sender would replace that user's friend request. Member, admin and owner changes push type 6.
 */
public class ChatGroupChangeListener implements EMGroupChangeListener {

    @Override
    public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
    }

    @Override
    public void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason) {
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

    private void pushGroupChanged() {
        MessageModel messageModel = new MessageModel();
        messageModel.setType(6);
        PushUtils.PushMessage(messageModel);
    }
}
