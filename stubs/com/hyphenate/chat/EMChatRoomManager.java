package com.hyphenate.chat;

/** Stand-in for the chat SDK's chat-room manager. The app creates and joins no chat rooms. */
public class EMChatRoomManager {
    /** The room this client is in with that id: none, as the app joins no rooms. */
    public EMChatRoom getChatRoom(String roomId) {
        return null;
    }
}
