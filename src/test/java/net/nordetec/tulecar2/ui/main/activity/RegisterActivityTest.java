/*
 * Walks a new phone number through the two registration screens and then logs in with it. The
 * first screen requests a code and must refuse a wrong one. The second fills the plate prefix from
 * two popup grids, then the city and the car, each through a chain of two list screens whose
 * results are passed back by hand with returnResult. The last check ties the plate built here to
 * the plate the server returns at login.
 */
package net.nordetec.tulecar2.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RegisterActivityTest extends Screens {
    /** A wrong code is refused; the right one leads to the plate, city and car pickers and to an account that logs in. */
    @Test
    public void registerWithPickersThenLogIn() {
        String phone = TestServer.newPhone();
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.et_regist_phone, phone);
        click(register, R.id.btn_get_code);
        // Waits for the code button to turn disabled before the code is read with
        // TestServer.smsCode further down.
        waitFor("the code", () -> !register.findViewById(R.id.btn_get_code).isEnabled());
        type(register, R.id.regist_et_pwd, "abc123");
        type(register, R.id.et_code, "0");
        click(register, R.id.btn_regist_next);
        waitForToast("验证码有误");
        type(register, R.id.et_code, TestServer.smsCode(phone));
        click(register, R.id.btn_regist_next);
        RegisterSecondActivity second = next(RegisterSecondActivity.class);

        click(second, R.id.tv_carincity);
        // Position 0 of the first grid, position 1 of the second grid and the digits typed next
        // make up the plate checked at the end as 京B12345.
        pick(0);
        click(second, R.id.tv_carinsign);
        pick(1);
        type(second, R.id.et_select_number, "12345");

        click(second, R.id.line_select_address);
        GetProviceActivity provinces = next(GetProviceActivity.class);
        pickRow(provinces, R.id.lv_get_provice);
        SelectAddressActivity cities = next(SelectAddressActivity.class);
        pickRow(cities, R.id.list_city_item);
        // Results go back innermost first: the city list answers the province list, which then
        // answers the registration form.
        returnResult(provinces, cities);
        returnResult(second, provinces);

        click(second, R.id.line_select_car);
        SelectCarSignActivity brands = next(SelectCarSignActivity.class);
        pickRow(brands, R.id.lv_select_car_sign);
        SelectedCarActivity models = next(SelectedCarActivity.class);
        pickRow(models, R.id.list_city_item);
        returnResult(brands, models);
        returnResult(second, brands);
        // The check looks only for a dash, not for particular names, because the first rows of the
        // lists are whatever the server sends.
        assertTrue(text(second, R.id.tv_regist_addres).contains("-"));

        click(second, R.id.btn_regist);
        waitForToast("恭喜您，注册成功");
        // The form's result is handed back to the first screen, which must then be finishing.
        returnResult(register, second);
        assertTrue(register.isFinishing());

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.login_et_pwd, "abc123");
        click(login, R.id.btn_login);
        nextIntent();
        assertEquals("京B12345", Constant.getUserInfo().getPlateNumber());
    }

    /** Taps the item at position in the plate picker that is showing. */
    private static void pick(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.car_num_grid);
        // The view argument is null and the id equals the position; the tap only has to reach the
        // grid's item click listener.
        grid.performItemClick(null, position, position);
    }

    /** Waits for the list to fill and taps its first row. */
    private static void pickRow(Activity activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        // The list fills from a server reply, so the wait needs a non-null adapter with at least
        // one row before row 0 is tapped.
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
    }
}
