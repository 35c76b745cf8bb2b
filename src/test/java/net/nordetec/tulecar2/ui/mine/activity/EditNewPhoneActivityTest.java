/*
 * Changes a logged-in user's phone to a fresh number through the code form, first with a wrong
 * code and then with the one the test server issued. Afterwards the account must log in with the
 * new phone and the old password.
 */
package net.nordetec.tulecar2.ui.mine.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;

import org.junit.Test;

public class EditNewPhoneActivityTest extends Screens {
    /**
     * A wrong code leaves the form open; the right one reaches rebindPhone, and the account
     * then logs in with the new phone.
     */
    @Test
    public void changePhone() {
        logIn(TestServer.newUser());
        String phone = TestServer.newPhone();
        EditNewPhoneActivity edit = start(EditNewPhoneActivity.class);
        type(edit, R.id.et_regist_phone, phone);
        click(edit, R.id.btn_get_code);
        waitFor("the code", () -> !edit.findViewById(R.id.btn_get_code).isEnabled());
        String code = TestServer.smsCode(phone);
        // The wrong code always differs from the real one: 000000, or 111111 when the real code is
        // 000000.
        type(edit, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(edit, R.id.btn_save);
        waitForToast("验证码有误");
        assertFalse(edit.isFinishing());
        type(edit, R.id.et_code, code);
        click(edit, R.id.btn_save);
        waitForToast("修改成功");
        assertTrue(logsIn(phone, TestServer.PASSWORD));
    }
}
