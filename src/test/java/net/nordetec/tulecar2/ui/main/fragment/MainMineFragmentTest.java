/*
 * Checks the Mine tab for a logged-in new user whose car was set through the authority call: the
 * plate and car name shown after userView, and that four rows and the settings icon each start the
 * expected screen. The opens helper taps a row and compares the class name of the next started
 * intent.
 */
package net.nordetec.tulecar2.ui.main.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.ui.forum.activity.ApplayModeratorActivity;
import net.nordetec.tulecar2.ui.forum.activity.CarOwnerCertificationActivity;
import net.nordetec.tulecar2.ui.main.MainActivity;
import net.nordetec.tulecar2.ui.main.activity.SettingActivity;
import net.nordetec.tulecar2.ui.mine.activity.MinePublishActivity;
import net.nordetec.tulecar2.ui.mine.activity.MyColllectViewActivity;

import org.junit.Test;

public class MainMineFragmentTest extends Screens {
    /** The Mine tab shows the profile and the garage from userView; its rows and the settings icon open their screens. */
    @Test
    public void mineTab() {
        String phone = logIn(TestServer.newUser());
        TestServer.as(phone, "authority", "carType", "104", "carNo", "冀B00004");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.myLL);
        ViewGroup garage = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mine_scroll)).getChildAt(0);
        // Waits until the scroll view's first child holds two views before the texts are read.
        waitFor("the garage", () -> garage.getChildCount() == 2);
        // The expected plate is 冀A followed by the phone from index 6; a phone 12345678901 would
        // give 冀A78901.
        assertEquals("冀A" + phone.substring(6), text(main, R.id.tv_mine_car_sign_number));
        assertEquals("奥迪A4L车主", text(main, R.id.tv_mine_carname));

        opens(main, R.id.cv_mine_collocted, MyColllectViewActivity.class);
        opens(main, R.id.cv_mine_car_renzheng, CarOwnerCertificationActivity.class);
        opens(main, R.id.cv_mine_car_send, MinePublishActivity.class);
        opens(main, R.id.cv_mine_car_apply, ApplayModeratorActivity.class);
        // The click is made through the MainMineFragment's own view, so a view with the same id in
        // another fragment is not the one tapped.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MainMineFragment) {
                tab.getView().findViewById(R.id.layout_actionbar_menu_icon).performClick();
            }
        }
        assertEquals(SettingActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    private static void opens(MainActivity main, int row, Class<?> screen) {
        click(main, row);
        assertEquals(screen.getName(), nextIntent().getComponent().getClassName());
    }
}
