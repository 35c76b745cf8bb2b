package com.hyphenate.chat;

/** Stand-in for the chat SDK's message body; only text bodies exist here. */
public abstract class EMMessageBody {
}
