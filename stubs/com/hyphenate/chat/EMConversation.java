/*
 * Holds one conversation's messages in memory; unlike the SDK, which marks messages read only on
 * the device, markAllMessagesAsRead here also tells the chat service and only logs a failure.
 */
package com.hyphenate.chat;

import android.util.Log;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the chat SDK's conversation: its messages, oldest first, and the unread count. */
public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String id;
    private final EMConversationType type;
    final List<EMMessage> messages = new CopyOnWriteArrayList<>();
    volatile int unread;

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    /** The other user, or the group id. */
    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public int getUnreadMsgCount() {
        return unread;
    }

    public void markAllMessagesAsRead() {
        unread = 0;
        try {
            EMClient.getInstance().call("read", "id", id);
        } catch (HyphenateException e) {
            Log.w("EMConversation", "markAllMessagesAsRead: " + e.getDescription());
        }
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    /** null when there is none. */
    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
