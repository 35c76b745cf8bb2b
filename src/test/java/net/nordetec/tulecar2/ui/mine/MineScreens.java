package net.nordetec.tulecar2.ui.mine;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.utils.LoginUtils;

/**
 * Screens of the Mine part, which all need someone logged in.
 */
public abstract class MineScreens extends Screens {
    /** A new user of the server, logged in in the app; returns the phone. */
    public static String login() {
        String phone = TestServer.newUser();
        assertTrue(logsIn(phone, TestServer.PASSWORD));
        return phone;
    }

    /** Logs in through LoginUtils, as the login screen does; true when the server takes it. */
    public static boolean logsIn(String phone, String pwd) {
        Map<String, String> map = new HashMap<>();
        map.put("loginId", phone);
        map.put("loginPwd", pwd);
        Boolean[] ok = new Boolean[1];
        LoginUtils.login(map, new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok() {
                ok[0] = true;
            }

            @Override
            public void onfail() {
                ok[0] = false;
            }
        });
        waitFor("the login", () -> ok[0] != null);
        return ok[0];
    }
}
