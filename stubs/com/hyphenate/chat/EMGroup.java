package com.hyphenate.chat;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** Stand-in for the chat SDK's group: the group as the chat service last described it. */
public class EMGroup {
    final JSONObject json;

    EMGroup(JSONObject json) {
        this.json = json;
    }

    public String getGroupId() {
        return json.getString("id");
    }

    public String getGroupName() {
        return json.getString("name");
    }

    /** Everyone in the group, the owner and admins included (read by the group manager). */
    List<String> getMembers() {
        return EMClient.strings(json.getJSONArray("members"));
    }
}
