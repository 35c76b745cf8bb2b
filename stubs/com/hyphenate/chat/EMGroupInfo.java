package com.hyphenate.chat;

/** Stand-in for the chat SDK's entry in the list of public groups. */
public class EMGroupInfo {
    private final String groupId, groupName;

    EMGroupInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
