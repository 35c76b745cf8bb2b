/*
 * In this stub every call goes to the chat service through EMClient.call. The blacklist is kept
 * only in memory and is emptied whenever EMClient starts or ends a session. getBlackListUsernames
 * is therefore empty after a restart until getBlackListFromServer runs.
 */
package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the chat SDK's contact manager: contacts, requests and the blacklist. */
public class EMContactManager {
    private volatile EMContactListener listener;
    final List<String> blacklist = new CopyOnWriteArrayList<>();

    public void setContactListener(EMContactListener contactListener) {
        listener = contactListener;
    }

    /** addContact on a thread of its own; the callback runs there. */
    public void aysncAddContact(final String username, final String reason, final EMCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    addContact(username, reason);
                    callBack.onSuccess();
                } catch (HyphenateException e) {
                    callBack.onError(e.getErrorCode(), e.getDescription());
                }
            }
        }).start();
    }

    public List<String> getAllContactsFromServer() throws HyphenateException {
        return EMClient.strings(EMClient.getInstance().call("contacts"));
    }

    /** Sends a contact request; the other user's listener gets onContactInvited(me, reason). */
    public void addContact(String toAddUsername, String reason) throws HyphenateException {
        EMClient.getInstance().call("invite", "to", toAddUsername, "reason", reason);
    }

    public void deleteContact(String username) throws HyphenateException {
        EMClient.getInstance().call("delete", "to", username);
    }

    public void acceptInvitation(String username) throws HyphenateException {
        EMClient.getInstance().call("accept", "to", username);
    }

    public void declineInvitation(String username) throws HyphenateException {
        EMClient.getInstance().call("decline", "to", username);
    }

    public List<String> getBlackListFromServer() throws HyphenateException {
        List<String> users = EMClient.strings(EMClient.getInstance().call("blacklist"));
        blacklist.clear();
        blacklist.addAll(users);
        return users;
    }

    /** The blacklist as this client last fetched or changed it. */
    public List<String> getBlackListUsernames() {
        return new ArrayList<>(blacklist);
    }

    /** both: the user can't reach me, nor I them. */
    public void addUserToBlackList(String username, boolean both) throws HyphenateException {
        EMClient.getInstance().call("block", "to", username, "both", both);
        blacklist.add(username);
    }

    public void removeUserFromBlackList(String username) throws HyphenateException {
        EMClient.getInstance().call("unblock", "to", username);
        blacklist.remove(username);
    }

    /** The ids of this user's other live sessions. */
    public List<String> getSelfIdsOnOtherPlatform() throws HyphenateException {
        return EMClient.strings(EMClient.getInstance().call("devices"));
    }

    boolean onEvent(JSONObject e) {
        EMContactListener l = listener;
        if (l == null) return false;
        String from = e.getString("from");
        switch (e.getString("type")) {
            case "invited":
                l.onContactInvited(from, e.getString("reason"));
                break;
            case "accepted":
                l.onFriendRequestAccepted(from);
                break;
            case "declined":
                l.onFriendRequestDeclined(from);
                break;
            case "added":
                l.onContactAdded(from);
                break;
            case "deleted":
                l.onContactDeleted(from);
                break;
        }
        return true;
    }
}
