/*
 * Keeps conversations only in memory in this stub. loadAllConversations fetches them from the chat
 * service through EMClient.call, whereas the Hyphenate SDK reads them from its local database.
 * EMClient empties the map at every session start and end.
 */
package com.hyphenate.chat;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the chat SDK's chat manager. The user's conversations are kept by the chat service
 * and cached here (filled by loadAllConversations, kept current by sending and by message events).
 */
public class EMChatManager {
    final Map<String, EMConversation> conversations = new ConcurrentHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void loadAllConversations() {
        try {
            JSONArray list = (JSONArray) EMClient.getInstance().call("conversations");
            conversations.clear();
            for (int i = 0; i < list.size(); i++) {
                JSONObject c = list.getJSONObject(i);
                EMConversation conversation = getConversation(c.getString("id"),
                        EMConversation.EMConversationType.valueOf(c.getString("type")), true);
                conversation.unread = c.getIntValue("unread");
                JSONArray messages = c.getJSONArray("messages");
                for (int j = 0; j < messages.size(); j++) conversation.messages.add(new EMMessage(messages.getJSONObject(j)));
            }
        } catch (HyphenateException e) {
            Log.w("EMChatManager", "loadAllConversations: " + e.getDescription());
        }
    }

    /** Conversation id (the other user, or the group id) → conversation. */
    public Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(conversations);
    }

    /** null when there is none yet. */
    public EMConversation getConversation(String id) {
        return conversations.get(id);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation c = conversations.get(id);
        if (c == null && createIfNotExists) {
            c = new EMConversation(id, type);
            EMConversation old = conversations.putIfAbsent(id, c);
            if (old != null) c = old;
        }
        return c;
    }

    /** Removes the conversation with its messages, here and in the chat service. */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        // deleteMessages is ignored in this stub: the conversation is always dropped here and in
        // the service.
        conversations.remove(username);
        try {
            EMClient.getInstance().call("deleteConversation", "id", username);
            return true;
        } catch (HyphenateException e) {
            return false;
        }
    }

    /**
     * Adds the message to its conversation at once, then sends it on a thread of its own.
     */
    public void sendMessage(final EMMessage message) {
        getConversation(message.getTo(), EMConversation.EMConversationType.valueOf(message.getChatType().name()), true)
                .messages.add(message);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject sent = (JSONObject) EMClient.getInstance().call("send", "to", message.getTo(),
                            "chatType", message.getChatType(), "text", ((EMTextMessageBody) message.getBody()).getMessage());
                    message.msgId = sent.getString("msgId");
                    message.msgTime = sent.getLongValue("time");
                } catch (HyphenateException e) {
                    // In this stub a failed send is only printed and the sender hears nothing,
                    // unlike the SDK, which reports through the message's status callback.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Over all conversations. */
    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation c : conversations.values()) count += c.getUnreadMsgCount();
        return count;
    }

    boolean onEvent(JSONObject e) {
        EMMessage m = new EMMessage(e.getJSONObject("msg"));
        boolean group = m.getChatType() == EMMessage.ChatType.GroupChat;
        EMConversation c = getConversation(group ? m.getTo() : m.getFrom(), group
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        for (EMMessage old : c.messages) {
            if (m.getMsgId().equals(old.getMsgId())) return true; // already there by loadAllConversations
        }
        c.messages.add(m);
        c.unread++;
        for (EMMessageListener l : listeners) l.onMessageReceived(Collections.singletonList(m));
        return true;
    }
}
