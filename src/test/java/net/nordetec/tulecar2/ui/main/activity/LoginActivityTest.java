/*
 * Drives the login screen through three attempts against the test server: with empty fields, with
 * a wrong password for a freshly made user, and with the right password. The first two must end in
 * a toast. The last must start the profile editor flagged as a new user and leave that phone as
 * the login id in Constant.
 */
package net.nordetec.tulecar2.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.ui.mine.activity.EditPersonalInfoActivity;
import net.nordetec.tulecar2.utils.Constant;

import org.junit.Test;

public class LoginActivityTest extends Screens {
    /** An empty field and a wrong password are refused; a new user goes on to complete the profile. */
    @Test
    public void logInRefusesEmptyAndWrongThenOpensProfileForNewUser() {
        LoginActivity login = start(LoginActivity.class);
        // The empty-field refusal is read with toast() right away, while the server replies below
        // are waited for with waitForToast.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.enter_info), toast());

        String phone = TestServer.newUser();
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.login_et_pwd, "wrong");
        click(login, R.id.btn_login);
        waitForToast("登录失败");

        // Only the password is retyped; the phone typed before is still in its field, so this
        // attempt logs in the same new user.
        type(login, R.id.login_et_pwd, TestServer.PASSWORD);
        click(login, R.id.btn_login);
        Intent intent = nextIntent();
        assertEquals(EditPersonalInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isNewUser", false));
        assertEquals(phone, Constant.getUserInfo().getLoginId());
    }
}
