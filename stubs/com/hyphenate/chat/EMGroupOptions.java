package com.hyphenate.chat;

/**
 * Stand-in for the chat SDK's options of a new group: the chat service keeps the style and sets
 * no size limit.
 */
public class EMGroupOptions {
    public int maxUsers;
    public EMGroupManager.EMGroupStyle style;
}
