/*
 * Tests the forgotten-password screen for an existing account. A code is requested and the test
 * waits until the server holds it. A wrong code must leave the old password working and the screen
 * open. The real code must set the new password and close the screen. The login screen must then
 * accept the new password.
 */
package net.nordetec.tulecar2.ui.main.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;

import org.junit.Test;

public class ForgerPwdActivityTest extends Screens {
    /** A code is sent, a wrong code sets nothing, the right one sets the new password, and it logs in. */
    @Test
    public void newPasswordLogsIn() {
        String phone = TestServer.newUser();
        ForgerPwdActivity forget = start(ForgerPwdActivity.class);
        type(forget, R.id.et_forget_phone, phone);
        click(forget, R.id.btn_get_code);
        waitFor("the code", () -> TestServer.smsCode(phone) != null);
        // "1" serves as the wrong code here, and after the submit the old password must still log
        // in.
        type(forget, R.id.et_code, "1");
        type(forget, R.id.et_new_pwd, "654321");
        click(forget, R.id.btn_set_pwd);
        assertTrue(logsIn(phone, TestServer.PASSWORD));
        assertFalse(forget.isFinishing());

        // The code the server recorded for this phone is typed in.
        type(forget, R.id.et_code, TestServer.smsCode(phone));
        click(forget, R.id.btn_set_pwd);
        waitForToast("修改成功");
        assertTrue(forget.isFinishing());

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.login_et_pwd, "654321");
        click(login, R.id.btn_login);
        // A successful login starts a next screen; nextIntent takes its intent.
        nextIntent();
    }
}
