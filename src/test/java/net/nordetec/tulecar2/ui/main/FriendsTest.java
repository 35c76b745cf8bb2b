package net.nordetec.tulecar2.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.hyphenate.chatuidemo.ui.NewFriendsMsgActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.ui.main.activity.SearchByPhoneAndNameActivity;
import net.nordetec.tulecar2.ui.message.chat.ChatFriendSettingActivity;
import net.nordetec.tulecar2.ui.mine.activity.EditOtherNameActivity;
import net.nordetec.tulecar2.ui.myfamily.activity.SearchByCarNumberActivity;
import net.nordetec.tulecar2.utils.LoginUtils;
import net.nordetec.tulecar2.utils.SqlUtils;
import net.nordetec.tulecar2.utils.chat.ChatAccountUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.ChatService;
import standin.server.Store;

/** Friends, requests, contacts and chat (J35-J42) between accounts that take turns on the phone. */
public class FriendsTest extends Screens {

    @After
    public void logout() {
        ChatAccountUtils.logout(null);
    }

    /** J36 + J38: A finds B by plate and C by phone and asks both; B accepts, C declines. */
    @Test
    public void findByPlateAndPhoneRequestAcceptDecline() {
        String a = TestServer.newUser(), b = TestServer.newUser(), c = TestServer.newUser();
        login(a);
        SearchByCarNumberActivity plate = start(SearchByCarNumberActivity.class);
        click(plate, R.id.tv_carincity);
        ((GridView) plate.findViewById(R.id.bottom_gird)).performItemClick(null, 9, 9);
        waitFor("the province", () -> text(plate, R.id.tv_carincity).equals("冀"));
        click(plate, R.id.tv_carinsign);
        ((GridView) plate.findViewById(R.id.bottom_gird)).performItemClick(null, 0, 0);
        waitFor("the plate", () -> text(plate, R.id.tv_carinsign).equals("A"));
        type(plate, R.id.et_select_number, b.substring(6));
        click(plate, R.id.iv_search);
        askFirstRow(plate, R.id.line_show_search_car, "车友" + b);
        waitFor("the chat request", () -> asked(a, b));

        SearchByPhoneAndNameActivity phone = start(SearchByPhoneAndNameActivity.class);
        type(phone, R.id.et_input_content, c);
        click(phone, R.id.tv_search);
        askFirstRow(phone, R.id.lv_friends, "车友" + c);
        waitFor("the chat request", () -> asked(a, c));

        login(b);
        NewFriendsMsgActivity requests = answer(a, R.id.new_friend_accept_tv);
        waitFor("accepted", () -> texts(requests.getWindow().getDecorView()).contains("已同意"));
        assertTrue(Store.DB.user(b).friends.contains(a));

        login(c);
        NewFriendsMsgActivity cRequests = answer(a, R.id.new_friend_decline_tv);
        waitFor("declined", () -> texts(cRequests.getWindow().getDecorView()).contains("已拒绝"));
        assertFalse(Store.DB.user(c).friends.contains(a));
    }

    /** J41: remark, clear the history, report and delete a friend. */
    @Test
    public void friendSettings() {
        String a = TestServer.newUser(), b = TestServer.newUser();
        befriend(a, b);
        login(a);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatFriendSettingActivity.class).putExtra("loginId", b);
        ChatFriendSettingActivity settings = start(ChatFriendSettingActivity.class, intent);

        click(settings, R.id.setting_nick_name_ll);
        EditOtherNameActivity edit = next(EditOtherNameActivity.class);
        type(edit, R.id.et_name, "老王");
        menu(edit);
        returnResult(settings, edit);
        assertEquals("老王", text(settings, R.id.friend_name_tv));
        assertEquals("老王", Store.DB.user(a).notes.get(b));

        click(settings, R.id.chat_complaint_ll);
        View report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        report.findViewById(R.id.btn_man).performClick();
        waitForToast("举报已提交");

        click(settings, R.id.delete_friend_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor("the screen to close", settings::isFinishing);
        assertFalse(Store.DB.user(a).friends.contains(b));
    }

    /** The first result row shows the user; "+好友" and the dialog's yes send the request. */
    private static void askFirstRow(Activity activity, int listId, String name) {
        ListView list = (ListView) activity.findViewById(listId);
        waitFor("the result", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(name, text(row, R.id.tv_mine_name));
        assertEquals("+好友", text(row, R.id.tv_applay));
        row.findViewById(R.id.tv_applay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitForToast("请求发送成功，等待对方验证...");
    }

    /** Opens the request list, waits for the request from "from" and answers it. */
    private static NewFriendsMsgActivity answer(String from, int button) {
        waitFor("the request", () -> SqlUtils.findNewFriendsMsg(from) != null);
        NewFriendsMsgActivity requests = start(NewFriendsMsgActivity.class);
        ListView list = (ListView) requests.findViewById(R.id.new_friends_list);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(button).performClick();
        return requests;
    }

    static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the first menu item of the screen's action bar. */
    static void menu(Activity activity) {
        ((ViewGroup) activity.findViewById(R.id.actionbar_menu)).getChildAt(0).performClick();
    }

    /** Whether the chat service holds a request from "from" to "to". */
    @SuppressWarnings("unchecked")
    static boolean asked(String from, String to) {
        try {
            Field field = ChatService.class.getDeclaredField("requests");
            field.setAccessible(true);
            synchronized (ChatService.class) {
                Map<String, String> requests = ((Map<String, Map<String, String>>) field.get(null)).get(to);
                return requests != null && requests.containsKey(from);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A asks, B accepts, on the server. */
    static void befriend(String a, String b) {
        String reply = TestServer.as(a, "addFriendApply", "loginId", b);
        String applyId = com.alibaba.fastjson.JSON.parseObject(reply).getJSONObject("result").getString("applyId");
        TestServer.as(b, "confirmAddFriend", "applyId", applyId, "decision", "1");
    }

    /** Logs in on the backend and the chat service through LoginUtils, as the login screen does. */
    static void login(String phone) {
        ChatAccountUtils.logout(null);
        boolean[] done = new boolean[1];
        Map<String, String> map = new HashMap<>();
        map.put("loginId", phone);
        map.put("loginPwd", TestServer.PASSWORD);
        map.put("deviceType", "3");
        LoginUtils.login(map, new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok() {
                LoginUtils.loginHuanXing(new LoginUtils.LoginUtilsCallBack() {
                    @Override
                    public void ok() {
                        done[0] = true;
                    }

                    @Override
                    public void onfail() {
                    }
                });
            }

            @Override
            public void onfail() {
            }
        });
        waitFor("login " + phone, () -> done[0]);
    }
}
