package net.nordetec.tulecar2;

import com.alibaba.fastjson.JSON;

/** Groups, friends and replies made straight on the server, for the tests that start from them. */
public final class Groups {
    /** The owner creates a group on the server; returns its rlGroupId. */
    public static String create(String owner, String name, String... members) {
        String id = result(TestServer.as(owner, "saveGroup", "groupName", name, "groupDesc", "简介", "provinceId", "13",
                "cityId", "1301"), "rlGroupId");
        for (String m : members) {
            TestServer.as(owner, "inviteGroupUser", "rlGroupId", id, "loginIds", m + ",");
        }
        return id;
    }

    public static void befriend(String a, String b) {
        String apply = result(TestServer.as(a, "addFriendApply", "loginId", b), "applyId");
        TestServer.as(b, "confirmAddFriend", "applyId", apply, "decision", "1");
    }

    /** A field of the reply's result object. */
    public static String result(String reply, String key) {
        return JSON.parseObject(reply).getJSONObject("result").getString(key);
    }
}
