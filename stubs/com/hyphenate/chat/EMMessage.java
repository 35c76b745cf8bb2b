package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

/** Stand-in for the chat SDK's message (text only). */
public class EMMessage {
    public enum ChatType {
        Chat, GroupChat
    }

    volatile String msgId;
    volatile long msgTime;
    private final String from, to;
    private ChatType chatType = ChatType.Chat;
    private final EMMessageBody body;

    private EMMessage(String from, String to, EMMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
        msgTime = System.currentTimeMillis();
    }

    EMMessage(JSONObject j) {
        this(j.getString("from"), j.getString("to"), new EMTextMessageBody(j.getString("text")));
        msgId = j.getString("msgId");
        msgTime = j.getLongValue("time");
        chatType = ChatType.valueOf(j.getString("chatType"));
    }

    /** A text from the current user to a user (or, after setChatType(GroupChat), to a group id). */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, new EMTextMessageBody(content));
    }

    /** null until the chat service has taken it. */
    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    String getTo() {
        return to;
    }

    ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
