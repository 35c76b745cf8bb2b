/*
 * Checks the settings screen of a logged-in new user: logout through a confirm dialog, the about
 * page, the feedback form and cache clearing. Logout is checked on the device side, through the
 * login intent and the user in Constant, and on the server side in Store.DB.
 */
package net.nordetec.tulecar2.ui.main.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.ui.mine.activity.AboutAppActivity;
import net.nordetec.tulecar2.ui.mine.activity.SuggestActivity;
import net.nordetec.tulecar2.utils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Store;

public class SettingActivityTest extends Screens {
    /** After the confirmation the server session ends, the user is cleared and the login screen opens. */
    @Test
    public void logout() {
        logIn(TestServer.newUser());
        // The id is read before logout, because Constant.getUserInfo() is asserted null
        // afterwards.
        String loginId = Constant.getUserInfo().getLoginId();
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.tv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertNull(Constant.getUserInfo());
        // Store.DB is read while holding its lock; the session map must hold no entry for this
        // login id.
        synchronized (Store.DB) {
            assertFalse(Store.DB.sessions.containsValue(loginId));
        }
    }

    /** The about page, the feedback form and clearing the cache. */
    @Test
    public void aboutFeedbackAndCache() throws Exception {
        logIn(TestServer.newUser());
        SettingActivity setting = start(SettingActivity.class);
        click(setting, R.id.cv_about);
        AboutAppActivity about = next(AboutAppActivity.class);
        assertTrue(texts(about.getWindow().getDecorView()).contains("关于"));

        click(setting, R.id.cv_suggesst);
        SuggestActivity suggest = next(SuggestActivity.class);
        click(suggest, R.id.btn_suggestion);
        assertEquals("建议内容不能为空", toast());
        type(suggest, R.id.et_suggestion, "多些车型");
        click(suggest, R.id.btn_suggestion);
        assertEquals("建议已提交", toast());

        File cached = new File(setting.getCacheDir(), "images/1.png");
        // A file is made under the cache dir so the clearing has something to remove; the assert
        // fails if the directory or the file already existed, since mkdirs and createNewFile then
        // return false.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        click(setting, R.id.cv_clear_cash);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertEquals("清除完成。", toast());
        // Comparing with an empty array requires that the images directory is gone as well, not
        // only the file in it.
        assertArrayEquals(new String[0], setting.getCacheDir().list());
    }
}
