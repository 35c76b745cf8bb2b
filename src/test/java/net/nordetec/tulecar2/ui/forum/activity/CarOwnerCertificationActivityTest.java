/*
 * Covers the garage screen, which lists a user's cars. A new user is given a second certified car
 * through the server's "authority" call, so the list loads two rows. Tapping the mark on the
 * second row makes the screen load a new adapter, in which the mark's visibility has swapped
 * between the rows. The menu opens the add screen. There a car type comes back from the sign
 * picker, a plate is typed and a photo comes back from the album pick, and the form is submitted.
 * Its result is handed back to the garage, which must then show a third car that the server stores
 * as certified.
 */
package net.nordetec.tulecar2.ui.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.bean.CarkuModel;
import net.nordetec.tulecar2.ui.main.activity.SelectCarSignActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.server.Store;

public class CarOwnerCertificationActivityTest extends Screens {
    /** The garage lists the cars; "set current" moves the mark; "添加" adds a certified car. */
    @Test
    public void garage() throws IOException {
        String phone = logIn(TestServer.newUser());
        // The new account already holds one car, so this call brings the count to the two rows the
        // wait below expects.
        TestServer.as(phone, "authority", "carType", "102", "carNo", "冀B00002");
        CarOwnerCertificationActivity cars = start(CarOwnerCertificationActivity.class);
        ListView list = (ListView) cars.findViewById(R.id.list_certify);
        // The list is filled from a server response, so the adapter stays null until it arrives;
        // both checks wait for it.
        waitFor("the garage", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The old adapter is kept so that the next wait can tell a reloaded list from this one by
        // identity, since the row count stays at 2.
        ListAdapter before = list.getAdapter();
        assertEquals("冀B00002", text(row(list, 1), R.id.tv_show_car_sign_number));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_car_now).getVisibility());

        // The view is a fresh one from row(), but its click listener is the adapter's. That is why
        // the tap reaches the screen even though the row is never attached to the list.
        row(list, 1).findViewById(R.id.tv_car_now).performClick();
        waitFor("the new list", () -> list.getAdapter() != before && list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_car_now).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_car_now).getVisibility());

        click(cars, R.id.layout_actionbar_menu_text);
        AddCarOwnerCertificationActivity add = next(AddCarOwnerCertificationActivity.class);
        click(add, R.id.cv_car_type);
        Intent picker = nextIntent();
        assertEquals(SelectCarSignActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("carType", "104").putExtra("carName", "宝马3系"));
        type(add, R.id.et_car_no, "冀C00003");
        click(add, R.id.tv_add_pic);
        // In this popup, btn_woman is the button that starts the photo pick. The intent it starts
        // is taken from the application's shadow on the next line.
        popup().findViewById(R.id.btn_woman).performClick();
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The temp file holds the PNG signature bytes, so the picked file exists and is not empty.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(add).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        click(add, R.id.btn_submit);
        // returnResult passes the add screen's result back to the garage, which then reloads its
        // list to three rows.
        returnResult(cars, add);
        waitFor("the added car", () -> list.getAdapter().getCount() == 3);
        CarkuModel added = (CarkuModel) list.getAdapter().getItem(2);
        assertEquals("冀C00003", added.getCarNo());
        assertEquals("104", added.getCarId());
        synchronized (Store.DB) {
            // Index 2 is the third car, the one just added, and "1" is the certified mark the
            // server stored for it.
            assertEquals("1", Store.DB.byPhone(phone).cars.get(2).isAuth);
        }
    }

    /** The row view the list shows for position (a fresh one, as the list would get). */
    private static View row(ListView list, int position) {
        // Passing null as the recycled view makes the adapter inflate a new row, so each call
        // reflects the adapter's current data.
        return list.getAdapter().getView(position, null, list);
    }
}
