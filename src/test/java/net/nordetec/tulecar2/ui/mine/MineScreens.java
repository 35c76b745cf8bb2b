package net.nordetec.tulecar2.ui.mine;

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
        logIn(phone);
        return phone;
    }

    /** Tries the phone and password with the server log-in of LoginUtils; true when it takes them. */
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
