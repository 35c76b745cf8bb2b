/*
 * Edits a logged-in user's profile from the Mine tab and checks where each value lands: the main
 * screen, the server Store and a freshly opened form. The main screen is built with an
 * ActivityController so it can be paused and resumed later. The pickers are not driven; their
 * results are fed into the form with receiveResult, against the intents the form started.
 */
package net.nordetec.tulecar2.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.Store;

public class EditPersonalInfoActivityTest extends Screens {
    /** Avatar, name, gender, age, city, plate and car go to userEdit and show on the Mine tab and in the form. */
    @Test
    public void editProfile() throws Exception {
        String phone = logIn(TestServer.newUser());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.myLL);
        // the car name comes with the userView reply, which also hands the plate on to the form
        waitFor("the profile", () -> text(main, R.id.tv_mine_carname).endsWith("车主"));
        click(main, R.id.mine_first_layout);
        EditPersonalInfoActivity edit = next(EditPersonalInfoActivity.class);
        // The form's plate comes from the userView reply: 冀A followed by the phone from index 6.
        assertEquals("冀A" + phone.substring(6), text(edit, R.id.et_carnumber));

        click(edit, R.id.iv_avatar);
        popup().findViewById(R.id.btn_pick_photo).performClick();
        // The album result is given first and then the cropper's bitmap, each against the intent
        // the form started for it.
        shadowOf(edit).receiveResult(started(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(File.createTempFile("album", ".png"))));
        shadowOf(edit).receiveResult(started(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        type(edit, R.id.et_name, "新名字");
        click(edit, R.id.edit_tv_sex);
        popup().findViewById(R.id.btn_woman).performClick();
        click(edit, R.id.edit_tv_age);
        popup().findViewById(R.id.tv_age_90).performClick();
        click(edit, R.id.edit_tv_address);
        // The address and car results are sent against the intent the form just started, with the
        // extras the form reads.
        shadowOf(edit).receiveResult(nextIntent(), Activity.RESULT_OK, new Intent().putExtra("provice", "河北省")
                .putExtra("proviceId", "13").putExtra("cityId", "1302").putExtra("cityName", "唐山市"));
        click(edit, R.id.edit_tv_carname);
        shadowOf(edit).receiveResult(nextIntent(), Activity.RESULT_OK, new Intent().putExtra("carType", "103").putExtra("carName", "奥迪Q5L"));
        type(edit, R.id.et_carnumber, "冀B99999");
        click(edit, R.id.layout_actionbar_menu_text);
        waitFor("the save", edit::isFinishing);

        // Name and age are checked at once; the car name is checked only after a pause and resume
        // of the main screen.
        assertEquals("新名字", text(main, R.id.tv_mine_name));
        assertEquals("90后", text(main, R.id.tv_age));
        controller.pause().resume();
        waitFor("the new car", () -> text(main, R.id.tv_mine_carname).equals("奥迪Q5L车主"));
        assertEquals("冀B99999", text(main, R.id.tv_mine_car_sign_number));
        synchronized (Store.DB) {
            Store.User user = Store.DB.byPhone(phone);
            // Picking woman is stored as gender "0", and the city picked above as "1302".
            assertEquals("0", user.gender);
            assertEquals("1302", user.cityId);
            assertFalse(user.userIcon.isEmpty());
        }

        EditPersonalInfoActivity again = start(EditPersonalInfoActivity.class);
        // A new form must show the saved age in the tv_right_title inside the edit_tv_age row.
        assertEquals("90后", ((TextView) again.findViewById(R.id.edit_tv_age).findViewById(R.id.tv_right_title)).getText().toString());
    }

    /** The last intent the app started, such as the album or the cropper (they have no component). */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
