/*
 * Runs the moderator application screen from start to finish against the test server. A fresh user
 * picks a forum through the picker's result and fills in every field but the ID number. That first
 * submit must be refused with a toast. After the ID number is added, the second submit must
 * succeed. The test then reads the newest stored application from the server's store and checks
 * its login id, type and forum id.
 */
package net.nordetec.tulecar2.ui.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.utils.Constant;

import org.junit.Test;

import standin.server.Store;

public class ApplayModeratorActivityTest extends Screens {
    /** The form with the forum picked reaches saveForumMo as a moderator application. */
    @Test
    public void applyForModerator() {
        logIn(TestServer.newUser());
        ApplayModeratorActivity apply = start(ApplayModeratorActivity.class);
        click(apply, R.id.edit_tv_carowner);
        Intent picker = nextIntent();
        assertTrue(picker.getBooleanExtra("isSelecterCar", false));
        // The picker screen never runs here: receiveResult hands its answer straight to the form,
        // and the carType "2" given here is the value later checked as forumId.
        shadowOf(apply).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("carType", "2").putExtra("carName", "奥迪A6L"));
        type(apply, R.id.edit_tv_moderator_applayinfo, "常年开车");
        type(apply, R.id.edit_tv_moderator_name, "张三");
        type(apply, R.id.edit_tv_moderator_job, "司机");
        type(apply, R.id.edit_tv_moderator_phone, "13900000000");
        type(apply, R.id.edit_tv_moderator_address, "石家庄");
        click(apply, R.id.btn_regist_next);
        // Every other field is filled in, so this toast can only come from the empty ID number
        // field.
        waitForToast("请添加身份证号");
        type(apply, R.id.edit_tv_moderator_idcard, "130100199001010000");
        click(apply, R.id.btn_regist_next);
        waitForToast("认证已提交，等待系统确认");
        // The store is read while holding Store.DB's monitor. The newest application is the last
        // element of the list, so the size and get calls must see the same list.
        synchronized (Store.DB) {
            Map<String, String> last = Store.DB.moderatorApplies.get(Store.DB.moderatorApplies.size() - 1);
            assertEquals(Constant.getUserInfo().getLoginId(), last.get("loginId"));
            assertEquals("1", last.get("type"));
            assertEquals("2", last.get("forumId"));
        }
    }
}
