package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Stand-in for the chat SDK's message events; called on the SDK's event thread. */
public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
