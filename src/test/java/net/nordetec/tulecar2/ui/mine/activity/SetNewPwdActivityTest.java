/*
 * Changes the logged-in user's password through the form from TestServer.PASSWORD to 654321. It
 * waits for the success toast and expects the screen to close. It then checks with logsIn that
 * only the new password is accepted.
 */
package net.nordetec.tulecar2.ui.mine.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;

import org.junit.Test;

public class SetNewPwdActivityTest extends Screens {
    /** The new password logs in, the old one no more. */
    @Test
    public void changePassword() {
        String phone = logIn(TestServer.newUser());
        SetNewPwdActivity set = start(SetNewPwdActivity.class);
        type(set, R.id.et_old_pwd, TestServer.PASSWORD);
        type(set, R.id.et_new_pwd, "654321");
        click(set, R.id.btn_set_pwd);
        waitForToast("修改成功");
        assertTrue(set.isFinishing());
        assertTrue(logsIn(phone, "654321"));
        assertFalse(logsIn(phone, TestServer.PASSWORD));
    }
}
