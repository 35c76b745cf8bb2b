/*
 * Logs in once through the login screen so a user is stored, then starts the welcome screen twice.
 * The first time it goes straight to the main screen. After the password is reset on the server,
 * it falls back to login and clears the stored user.
 */
package net.nordetec.tulecar2.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.ui.main.MainActivity;
import net.nordetec.tulecar2.utils.Constant;

import org.junit.Test;

public class WelcomSecandActivityTest extends Screens {
    /** A stored user is logged in again at start; once the password no longer fits, log-in shows. */
    @Test
    public void storedUserLogsInAgainUntilThePasswordChanges() {
        String phone = TestServer.newUser();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.login_et_pwd, TestServer.PASSWORD);
        click(login, R.id.btn_login);
        nextIntent();

        start(WelcomSecandActivity.class);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());

        // The reset through pwdFind needs a fresh SMS code, so one is requested first with
        // messageAquire.
        TestServer.as(phone, "messageAquire", "phoneNum", phone);
        TestServer.as(phone, "pwdFind", "phoneNum", phone, "NewPwd", "654321", "validateMessage", TestServer.smsCode(phone));
        start(WelcomSecandActivity.class);
        next(LoginActivity.class);
        assertNull(Constant.getUserInfo());
    }
}
