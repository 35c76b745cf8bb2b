/*
 * Caches the groups the user belongs to and refreshes that cache from the chat service after each
 * group call and event. loadAllGroups here asks the chat service, whereas the SDK loads the groups
 * from its local database.
 */
package com.hyphenate.chat;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat SDK's group manager. The groups the user is in are cached here (filled by
 * loadAllGroups, kept current by each call and each group event); the rest asks the chat service.
 */
public class EMGroupManager {
    /** The style the app gives its groups (the backend's groups are public, join on approval). */
    public enum EMGroupStyle {
        EMGroupStylePrivateMemberCanInvite
    }

    final Map<String, EMGroup> groups = Collections.synchronizedMap(new LinkedHashMap<String, EMGroup>());
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void loadAllGroups() {
        try {
            getJoinedGroupsFromServer();
        } catch (HyphenateException e) {
            Log.w("EMGroupManager", "loadAllGroups: " + e.getDescription());
        }
    }

    /** From the cache: null when the user is not in that group. */
    public EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public List<EMGroup> getAllGroups() {
        return new ArrayList<>(groups.values());
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    /** applyJoinToGroup on a thread of its own; the callback runs there. */
    public void asyncApplyJoinToGroup(final String groupId, final String reason, final EMCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    applyJoinToGroup(groupId, reason);
                    callBack.onSuccess();
                } catch (HyphenateException e) {
                    callBack.onError(e.getErrorCode(), e.getDescription());
                }
            }
        }).start();
    }

    /** The members are added at once (each gets onAutoAcceptInvitationFromGroup). */
    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                               EMGroupOptions option) throws HyphenateException {
        // The reason and option.maxUsers are not passed on, unlike the SDK, which sends both.
        JSONObject g = (JSONObject) EMClient.getInstance().call("createGroup", "name", groupName, "desc", desc,
                "users", join(allMembers), "style", option.style);
        return op(g.getString("id"), "group");
    }

    public void addGroupAdmin(String groupId, String admin) throws HyphenateException {
        op(groupId, "addAdmin", "user", admin);
    }

    public void removeGroupAdmin(String groupId, String admin) throws HyphenateException {
        op(groupId, "removeAdmin", "user", admin);
    }

    public void changeOwner(String groupId, String newOwner) throws HyphenateException {
        op(groupId, "changeOwner", "user", newOwner);
    }

    public void addUsersToGroup(String groupId, String[] newmembers) throws HyphenateException {
        op(groupId, "addUsers", "users", join(newmembers));
    }

    /** Each user gets onInvitationReceived and answers with acceptInvitation/declineInvitation. */
    public void inviteUser(String groupId, String[] beInvitedUsernames, String reason) throws HyphenateException {
        op(groupId, "inviteUsers", "users", join(beInvitedUsernames), "reason", reason);
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        op(groupId, "removeUser", "user", username);
    }

    /** Only for a public group that anyone may join. */
    public void joinGroup(String groupId) throws HyphenateException {
        op(groupId, "join");
    }

    /** The owner and admins get onRequestToJoinReceived (once, however often it is sent). */
    public void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
        op(groupId, "apply", "reason", reason);
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        op(groupId, "leave");
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        op(groupId, "destroy");
    }

    /** cursor: "" for the first page; the result's cursor is "" after the last. */
    public EMCursorResult<String> fetchGroupMembers(String groupId, String cursor, int pageSize) throws HyphenateException {
        return page(getGroupFromServer(groupId).getMembers(), cursor, pageSize);
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        JSONArray list = (JSONArray) EMClient.getInstance().call("groups");
        List<EMGroup> joined = new ArrayList<>();
        synchronized (groups) {
            groups.clear();
            for (int i = 0; i < list.size(); i++) {
                EMGroup g = new EMGroup(list.getJSONObject(i));
                groups.put(g.getGroupId(), g);
                joined.add(g);
            }
        }
        return joined;
    }

    public EMCursorResult<EMGroupInfo> getPublicGroupsFromServer(int pageSize, String cursor) throws HyphenateException {
        // The whole list is fetched, then pageSize and cursor are applied locally; each
        // EMGroupInfo carries no group id or name, unlike the SDK's.
        JSONArray list = (JSONArray) EMClient.getInstance().call("publicGroups");
        List<EMGroupInfo> infos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) infos.add(new EMGroupInfo());
        return page(infos, cursor, pageSize);
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        op(groupId, "rename", "text", changedGroupName);
    }

    public void changeGroupDescription(String groupId, String description) throws HyphenateException {
        op(groupId, "describe", "text", description);
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        return op(groupId, "group");
    }

    /** The user stops getting the group's messages. */
    public void blockGroupMessage(String groupId) throws HyphenateException {
        op(groupId, "blockMsg");
    }

    public void unblockGroupMessage(String groupId) throws HyphenateException {
        op(groupId, "unblockMsg");
    }

    /** Removes the member and keeps them out. */
    public void blockUser(String groupId, String username) throws HyphenateException {
        op(groupId, "blockUser", "user", username);
    }

    public void unblockUser(String groupId, String username) throws HyphenateException {
        op(groupId, "unblockUser", "user", username);
    }

    public List<String> getBlockedUsers(String groupId) throws HyphenateException {
        return EMClient.strings(getGroupFromServer(groupId).json.getJSONArray("blocked"));
    }

    /** duration in milliseconds; a muted member can't send to the group. */
    public void muteGroupMembers(String groupId, List<String> muteMembers, long duration) throws HyphenateException {
        op(groupId, "mute", "users", join(muteMembers.toArray(new String[0])), "duration", duration);
    }

    public void unMuteGroupMembers(String groupId, List<String> members) throws HyphenateException {
        op(groupId, "unmute", "users", join(members.toArray(new String[0])));
    }

    /** Muted member → end of the mute (ms since the epoch); pageNum counts from 1. */
    public Map<String, Long> fetchGroupMuteList(String groupId, int pageNum, int pageSize) throws HyphenateException {
        JSONObject muted = getGroupFromServer(groupId).json.getJSONObject("muted");
        Map<String, Long> result = new LinkedHashMap<>();
        List<String> users = new ArrayList<>(muted.keySet());
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < Math.min(users.size(), pageNum * pageSize); i++) {
            result.put(users.get(i), muted.getLong(users.get(i)));
        }
        return result;
    }

    public void updateGroupAnnouncement(String groupId, String announcement) throws HyphenateException {
        op(groupId, "announce", "text", announcement);
    }

    public String fetchGroupAnnouncement(String groupId) throws HyphenateException {
        return getGroupFromServer(groupId).json.getString("announcement");
    }

    /** One group call; the group as it is afterwards goes into the cache while the user is in it. */
    private EMGroup op(String groupId, String op, Object... params) throws HyphenateException {
        Object[] all = new Object[params.length + 2];
        all[0] = "group";
        all[1] = groupId;
        System.arraycopy(params, 0, all, 2, params.length);
        Object data = EMClient.getInstance().call(op, all);
        EMGroup g = data == null ? null : new EMGroup((JSONObject) data);
        if (g != null && g.getMembers().contains(EMClient.getInstance().getCurrentUser())) groups.put(groupId, g);
        else groups.remove(groupId);
        return g;
    }

    boolean onEvent(JSONObject e) {
        // Unlike the SDK, an event that arrives while no listener is registered is dropped before
        // the refresh below, so the cached group stays as it was.
        if (listeners.isEmpty()) return false;
        String id = e.getString("group"), name = e.getString("name"), from = e.getString("from");
        String reason = e.getString("reason");
        try {
            getGroupFromServer(id);
        } catch (HyphenateException ex) {
            groups.remove(id);
        }
        for (EMGroupChangeListener l : listeners) {
            switch (e.getString("type")) {
                case "groupInvited":
                    l.onInvitationReceived(id, name, from, reason);
                    break;
                case "applied":
                    l.onRequestToJoinReceived(id, name, from, reason);
                    break;
                case "autoAccepted":
                    l.onAutoAcceptInvitationFromGroup(id, from, reason);
                    break;
                case "removed":
                    l.onUserRemoved(id, name);
                    break;
                case "destroyed":
                    l.onGroupDestroyed(id, name);
                    break;
                case "joined":
                    l.onMemberJoined(id, from);
                    break;
                case "exited":
                    l.onMemberExited(id, from);
                    break;
                case "adminAdded":
                    l.onAdminAdded(id, from);
                    break;
                case "adminRemoved":
                    l.onAdminRemoved(id, from);
                    break;
                case "ownerChanged":
                    l.onOwnerChanged(id, from, e.getString("old"));
                    break;
                // "updated" (name or description): the refresh above is all
            }
        }
        return true;
    }

    private static String join(String[] users) {
        return users == null ? null : TextUtils.join(",", users);
    }

    private static <T> EMCursorResult<T> page(List<T> all, String cursor, int pageSize) {
        // Cursors here are decimal offsets, so any other non-empty cursor makes Integer.parseInt
        // throw NumberFormatException, whereas the SDK's cursors are opaque strings from the chat
        // service.
        int from = TextUtils.isEmpty(cursor) ? 0 : Integer.parseInt(cursor), to = Math.min(all.size(), from + pageSize);
        return new EMCursorResult<>(new ArrayList<>(all.subList(Math.min(from, to), to)), to < all.size() ? String.valueOf(to) : "");
    }
}
