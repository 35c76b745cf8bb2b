package net.nordetec.tulecar2.utils.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.bean.Tb.TbUser;
import net.nordetec.tulecar2.bean.Tb.TbUserInfo;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.LoginUtils;
import net.nordetec.tulecar2.utils.SqlUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The chat log-in that the login screen and the auto-login at start rest on: an account the chat service does not know ends in
 * onfail; the stored contacts it loads are the logged-in account's.
 */
public class ChatLoginTest extends Screens {
    @Test
    public void failedChatLoginEndsInOnfail() {
        boolean[] done = new boolean[2];
        TbUserInfo nobody = new TbUserInfo();
        nobody.setLoginId(TestServer.newPhone());
        nobody.setUserName("nobody");
        Constant.saveUserInfo(nobody);
        LoginUtils.loginHuanXing(new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok() {
                done[0] = true;
            }

            @Override
            public void onfail() {
                done[1] = true;
            }
        });
        waitFor("chat", () -> done[1]);
        assertFalse(done[0]);
    }

    @Test
    public void storedContactsAreTheLoggedInAccounts() {
        String first = TestServer.newUser();
        String second = TestServer.newUser();
        logsIn(first, TestServer.PASSWORD);
        logsIn(second, TestServer.PASSWORD);
        List<String> names = new ArrayList<>();
        for (TbUser user : SqlUtils.findContactAll()) {
            names.add(user.getUsername());
        }
        assertEquals(List.of(second), names);
    }
}
