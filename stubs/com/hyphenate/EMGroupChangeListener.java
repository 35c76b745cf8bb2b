package com.hyphenate;

/**
 * Stand-in for the chat SDK's group events, one method per event the chat service sends; called
 * on the SDK's event thread after the group cache has been refreshed.
 */
public interface EMGroupChangeListener {
    void onInvitationReceived(String groupId, String groupName, String inviter, String reason);

    void onRequestToJoinReceived(String groupId, String groupName, String applicant, String reason);

    /** Added to a group by its owner or an admin (or by the backend). */
    void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage);

    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroyed(String groupId, String groupName);

    void onMemberJoined(String groupId, String member);

    void onMemberExited(String groupId, String member);

    void onAdminAdded(String groupId, String administrator);

    void onAdminRemoved(String groupId, String administrator);

    void onOwnerChanged(String groupId, String newOwner, String oldOwner);
}
