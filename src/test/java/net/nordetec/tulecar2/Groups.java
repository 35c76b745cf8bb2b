package net.nordetec.tulecar2;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.tulecar2.utils.LoginUtils;

/** Family and group set-up for the tests: the app's login, and groups and friends made on the server. */
public final class Groups {
    /** Logs the app in as the user, as the login screen does (server session and stored user). */
    public static void logIn(String phone) {
        Map<String, String> p = new HashMap<>();
        p.put("loginId", phone);
        p.put("loginPwd", TestServer.PASSWORD);
        boolean[] done = new boolean[1];
        LoginUtils.login(p, new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok() {
                done[0] = true;
            }

            @Override
            public void onfail() {
            }
        });
        Screens.waitFor("the login", () -> done[0]);
    }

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
