package com.hyphenate.chat;

/** Stand-in for the chat SDK's chat room (only its name is read). */
public class EMChatRoom {
    private String name;

    public String getName() {
        return name;
    }
}
