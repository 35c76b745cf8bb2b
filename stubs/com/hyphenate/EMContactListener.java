package com.hyphenate;

/** Stand-in for the chat SDK's contact events; called on the SDK's event thread. */
public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    /** reason: the text the requester sent (here the backend's applyId). */
    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);
}
