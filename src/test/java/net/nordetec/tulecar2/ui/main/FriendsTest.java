/*
 * Tests friends, friend requests, contacts, messages and chat using several fresh accounts that
 * take turns being logged in on the same device. Accounts come from TestServer, and friendships
 * are made directly with Groups.befriend. chatCall posts to the test server's chat endpoints, so a
 * message or invite arrives as if sent from another phone. Screens are driven with the Screens
 * helpers. Results are checked on the views, in Store.DB (friends, notes, reports) and in
 * ChatService's private request map, read by reflection in asked. tab, rowWith, row, askFirstRow
 * and answer find fragments, rows and request entries shared across the tests.
 */
package net.nordetec.tulecar2.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.NewFriendsMsgActivity;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import net.nordetec.tulecar2.Groups;
import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.ui.contact.GroupListActivity;
import net.nordetec.tulecar2.ui.main.activity.NearByActivity;
import net.nordetec.tulecar2.ui.main.activity.OtherPeopleInfoActivity;
import net.nordetec.tulecar2.ui.main.activity.SearchActivity;
import net.nordetec.tulecar2.ui.main.activity.SearchByPhoneAndNameActivity;
import net.nordetec.tulecar2.ui.main.fragment.MainContactFragment;
import net.nordetec.tulecar2.ui.main.fragment.MainMessageFragment;
import net.nordetec.tulecar2.ui.message.activity.MessageInfoActivity;
import net.nordetec.tulecar2.ui.message.activity.GroupDetailsActivity;
import net.nordetec.tulecar2.ui.message.chat.ChatFriendSettingActivity;
import net.nordetec.tulecar2.ui.mine.activity.EditOtherNameActivity;
import net.nordetec.tulecar2.ui.myfamily.activity.SearchByCarNumberActivity;
import net.nordetec.tulecar2.utils.SqlUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.ChatService;
import standin.server.Store;

/** Friends, requests, contacts and chat between accounts that take turns on the phone. */
public class FriendsTest extends Screens {

    /** From the search page A finds B by plate and C by phone and asks both (a search for nobody empties the list); B accepts, C declines; the contact tabs follow. */
    @Test
    public void findByPlateAndPhoneRequestAcceptDecline() {
        // Each new user's shown name is "车友" followed by the account string, and all the name
        // checks below build it that way.
        String a = TestServer.newUser(), b = TestServer.newUser(), c = TestServer.newUser();
        logIn(a);
        SearchActivity search = start(SearchActivity.class);
        click(search, R.id.cv_search_by_car_number);
        SearchByCarNumberActivity plate = next(SearchByCarNumberActivity.class);
        click(plate, R.id.tv_carincity);
        ((GridView) plate.findViewById(R.id.bottom_gird)).performItemClick(null, 9, 9);
        waitFor("the province", () -> text(plate, R.id.tv_carincity).equals("冀"));
        click(plate, R.id.tv_carinsign);
        ((GridView) plate.findViewById(R.id.bottom_gird)).performItemClick(null, 0, 0);
        waitFor("the plate", () -> text(plate, R.id.tv_carinsign).equals("A"));
        // Only the account string from index 6 onward is typed as the plate number, and the search
        // must still list b first.
        type(plate, R.id.et_select_number, b.substring(6));
        click(plate, R.id.iv_search);
        askFirstRow(plate, R.id.line_show_search_car, "车友" + b);
        // The request is confirmed in the chat service's stored requests, not on the screen.
        waitFor("the chat request", () -> asked(a, b));

        click(search, R.id.cv_search_by_phone);
        SearchByPhoneAndNameActivity phone = next(SearchByPhoneAndNameActivity.class);
        type(phone, R.id.et_input_content, c);
        click(phone, R.id.tv_search);
        askFirstRow(phone, R.id.lv_friends, "车友" + c);
        waitFor("the chat request", () -> asked(a, c));
        // a search that finds nobody clears the earlier results
        type(phone, R.id.et_input_content, TestServer.newPhone());
        click(phone, R.id.tv_search);
        waitForToast("查无此人");
        waitFor("the empty list", () -> !texts(phone.findViewById(R.id.lv_friends)).contains("车友" + c));

        logIn(b);
        // The main screen is opened first so that B's contacts tab exists and can be watched while
        // the request is accepted.
        View bContacts = tab(start(MainActivity.class), MainContactFragment.class);
        NewFriendsMsgActivity requests = answer(a, R.id.new_friend_accept_tv);
        waitFor("accepted", () -> texts(requests.getWindow().getDecorView()).contains("已同意"));
        waitFor("A in B's contacts", () -> texts(bContacts).contains("车友" + a));

        logIn(c);
        // The request list is opened after logging in as c, so this answer declines A's request to
        // c.
        NewFriendsMsgActivity cRequests = answer(a, R.id.new_friend_decline_tv);
        waitFor("declined", () -> texts(cRequests.getWindow().getDecorView()).contains("已拒绝"));
        assertFalse(Store.DB.user(c).friends.contains(a));

        logIn(a);
        View aContacts = tab(start(MainActivity.class), MainContactFragment.class);
        // After logging back in as A, the contact list is rebuilt for A's account: B must be there
        // and C must not.
        waitFor("B in A's contacts", () -> texts(aContacts).contains("车友" + b) && !texts(aContacts).contains("车友" + c));
    }

    /** The friend's name, a remark that the contacts tab shows too, clear the history, report and delete a friend. */
    @Test
    public void friendSettings() {
        String a = TestServer.newUser(), b = TestServer.newUser();
        // Befriending first and then having b send one message gives A a one-message conversation,
        // which the history clearing below removes.
        Groups.befriend(a, b);
        chatSend(b, a, "在吗");
        logIn(a);
        // Waiting for the name first lets the settings screen show "车友"+b rather than the bare id.
        waitForName(b);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatFriendSettingActivity.class).putExtra("loginId", b);
        ChatFriendSettingActivity settings = start(ChatFriendSettingActivity.class, intent);
        assertEquals("车友" + b, text(settings, R.id.friend_name_tv));

        click(settings, R.id.setting_nick_name_ll);
        EditOtherNameActivity edit = next(EditOtherNameActivity.class);
        type(edit, R.id.et_name, "老王");
        // On the edit screen, the first action-bar item saves the remark; returnResult then
        // delivers it back to the settings screen.
        menu(edit);
        returnResult(settings, edit);
        assertEquals("老王", text(settings, R.id.friend_name_tv));
        // The remark is stored on A's account, keyed by the friend's id.
        assertEquals("老王", Store.DB.user(a).notes.get(b));
        View contacts = tab(start(MainActivity.class), MainContactFragment.class);
        waitFor("the remark in the contacts", () -> texts(contacts).contains("老王"));

        assertEquals(1, EMClient.getInstance().chatManager().getConversation(b).getAllMessages().size());
        click(settings, R.id.chat_clearn_ll);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        // Clearing the history removes the whole conversation, so the chat manager returns null
        // for b rather than an empty conversation.
        assertEquals(null, EMClient.getInstance().chatManager().getConversation(b));

        click(settings, R.id.chat_complaint_ll);
        // In the report popup, btn_man sends the report that the toast confirms.
        popup().findViewById(R.id.btn_man).performClick();
        waitForToast("举报已提交");

        click(settings, R.id.delete_friend_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor("the screen to close", settings::isFinishing);
        assertFalse(Store.DB.user(a).friends.contains(b));
    }

    /** Friends sorted under their letters, the side bar's hint; a friend opens the profile, "+" the search, "群组" my groups. */
    @Test
    public void contactsTab() {
        String a = TestServer.newUser(), b = TestServer.newUser(), c = TestServer.newUser();
        // Giving names that start with different letters makes the order checked below follow the
        // grouping by initial letter: 阿三 under A, 王五 under W.
        TestServer.as(b, "userEdit", "userName", "王五");
        TestServer.as(c, "userEdit", "userName", "阿三");
        Groups.befriend(a, b);
        Groups.befriend(a, c);
        logIn(a);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.contactLL);
        View contacts = tab(main, MainContactFragment.class);
        ViewGroup list = (ViewGroup) contacts.findViewById(R.id.recyclerView);
        // endsWith is used because other rows come before the friends. Each friend follows its
        // letter header, and the letters are in alphabetical order.
        waitFor("the friends", () -> String.join(",", texts(list)).endsWith("A,阿三,W,王五"));
        assertTrue(texts(contacts).contains("联系人"));

        View bar = contacts.findViewById(R.id.side_bar);
        // 22.5/27 of the height is the middle of slot 22 (counting from 0) of 27 equal slots. The
        // assertion expects the bar to map that slot to W.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 22.5f / 27, 0));
        assertEquals(Arrays.asList("W"), texts(contacts.findViewById(R.id.centerhint_tv)));

        rowWith(list, "王五").performClick();
        Intent profile = nextIntent();
        assertEquals(OtherPeopleInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(b, profile.getStringExtra("intent_logineId"));
        // A contact row opens the profile as a friend's: the id goes under "intent_logineId" and
        // "isFriend" is "1".
        assertEquals("1", profile.getStringExtra("isFriend"));
        ((ViewGroup) contacts.findViewById(R.id.actionbar_menu)).getChildAt(0).performClick();
        assertEquals(SearchActivity.class.getName(), nextIntent().getComponent().getClassName());
        contacts.findViewById(R.id.group_ll).performClick();
        assertEquals(GroupListActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /**
     * The messages tab: conversations with the partner's name, last text under it and
     * unread count, the total on the bar; the head rows, the request's mark; the accepted request
     * shows the new friend's name.
     */
    @Test
    public void messagesTab() {
        String a = TestServer.newUser(), b = TestServer.newUser(), c = TestServer.newUser();
        // c is not A's friend, yet the message still makes a conversation row with an unread count
        // of 1.
        chatSend(c, a, "你好，我是c");
        // b files a friend application with the server. The chat invite then carries the applyId
        // it returns as its reason.
        String applyId = Groups.result(TestServer.as(b, "addFriendApply", "loginId", a), "applyId");
        chatCall("invite", "token", chatCall("login", "user", b, "password", b), "to", a, "reason", applyId);
        logIn(a);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.messageLL);
        View messages = tab(main, MainMessageFragment.class);
        ViewGroup list = (ViewGroup) messages.findViewById(R.id.recyclerView);
        // The request header row shows "new" once the invite has reached A.
        waitFor("the request", () -> texts(messages.findViewById(R.id.notify_ll)).contains("new"));
        waitFor("the conversation", () -> texts(list).containsAll(Arrays.asList("车友" + c, "你好，我是c", "1")));
        assertEquals("1", text(main, R.id.unread_totle_tv));
        View row = rowWith(list, "你好，我是c");
        // Advancing the clock lets layout run, so the getLeft values compared next are real
        // positions and not zero.
        advance(100);
        // The last message's text sits directly under the partner's name, starting at the same
        // left edge.
        assertEquals(row.findViewById(R.id.nameTv).getLeft(), row.findViewById(R.id.messageTv).getLeft());

        row.performClick();
        Intent chat = nextIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(c, chat.getStringExtra("userId"));
        // chatType 1 is what a one-to-one conversation opens with; the group chat in chat() uses
        // 2.
        assertEquals(1, chat.getIntExtra("chatType", 0));
        messages.findViewById(R.id.notify_ll).performClick();
        NewFriendsMsgActivity requests = next(NewFriendsMsgActivity.class);
        ListView requestList = (ListView) requests.findViewById(R.id.new_friends_list);
        // Accepting the first request must replace the raw id with b's shown name in the request
        // list.
        requestList.getAdapter().getView(0, null, requestList).findViewById(R.id.new_friend_accept_tv).performClick();
        waitFor("the new friend's name", () -> texts(requests.getWindow().getDecorView()).contains("车友" + b));
        messages.findViewById(R.id.near_by).performClick();
        assertEquals(NearByActivity.class.getName(), nextIntent().getComponent().getClassName());
        messages.findViewById(R.id.comment_ll).performClick();
        MessageInfoActivity comments = next(MessageInfoActivity.class);
        View commentList = comments.findViewById(R.id.recyclerView);
        // Pressing at y 10 and moving to y 900 drags the list down 890 pixels, far enough that the
        // header shows its release-to-refresh text.
        commentList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        commentList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 900, 0));
        assertTrue(texts(commentList).contains("释放立即刷新"));
        commentList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 900, 0));
        // After the release, the list must not be left showing its refreshing text.
        assertFalse(texts(commentList).contains("正在刷新..."));
    }

    /** The view of the fragment of that class on the main screen. */
    private static View tab(MainActivity main, Class<?> cls) {
        // Searches the fragments that the main screen's support manager holds and returns the view
        // of the first one of the class. If no such fragment has been added, it throws an
        // AssertionError naming the class.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(cls);
    }

    /** Waits until the phone knows the user's name (the log-in fetches the contacts' names). */
    private static void waitForName(String user) {
        // Polls the chat library's user info until the nick equals the shown name. Before that,
        // screens that look up b would show something else.
        waitFor("the name of " + user, () -> ("车友" + user).equals(EaseUserUtils.getUserInfo(user).getNick()));
    }

    /** The row of the list that shows this text. */
    private static View rowWith(ViewGroup list, String text) {
        // Only the child views the list has laid out are searched, so the wanted row must be on
        // screen. The first child whose texts contain the string is returned; none gives an
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text);
    }

    /** A stranger's profile with their posts asks for friendship, reports and opens the chat; a friend's deletes. */
    @Test
    public void otherPeopleInfo() {
        String a = TestServer.newUser(), b = TestServer.newUser(), c = TestServer.newUser();
        Groups.befriend(a, c);
        // b's post in forum 1 gives the stranger's profile a post to list.
        TestServer.as(b, "saveForumCard", "forumId", "1", "cardTitle", "B的帖子", "cardContent", "内容");
        logIn(a);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherPeopleInfoActivity.class);
        // The base intent is copied for each screen, so the extras set for one profile do not
        // carry over to the other.
        OtherPeopleInfoActivity stranger = start(OtherPeopleInfoActivity.class, new Intent(intent).putExtra("intent_logineId", b));
        waitFor("the profile and posts", () -> text(stranger, R.id.tv_mine_name).equals("车友" + b)
                && texts(stranger.getWindow().getDecorView()).contains("B的帖子"));
        assertTrue(stranger.findViewById(R.id.tv_other_add_friend).isShown());
        click(stranger, R.id.btn_confirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitFor("the chat request", () -> asked(a, b));

        menu(stranger);
        // The first popup's give_admin_tv leads to the report reasons. btn_woman picks the reason
        // whose text the store check below reads back.
        popup().findViewById(R.id.give_admin_tv).performClick();
        popup().findViewById(R.id.btn_woman).performClick();
        waitForToast("举报已提交");
        // The newest report is the last one in the store's list.
        assertEquals("违反国家法律法规", Store.DB.reports.get(Store.DB.reports.size() - 1).get("content"));

        click(stranger, R.id.tv_send_msg);
        Intent chat = nextIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(b, chat.getStringExtra("userId"));

        OtherPeopleInfoActivity friend = start(OtherPeopleInfoActivity.class,
                new Intent(intent).putExtra("intent_logineId", c).putExtra("isFriend", "1"));
        waitFor("the profile", () -> text(friend, R.id.tv_mine_name).equals("车友" + c));
        assertFalse(friend.findViewById(R.id.tv_other_add_friend).isShown());
        menu(friend);
        // In a friend's menu, cancel_tv deletes the friendship and closes the screen, as the next
        // two checks confirm.
        popup().findViewById(R.id.cancel_tv).performClick();
        waitFor("the screen to close", friend::isFinishing);
        assertFalse(Store.DB.user(a).friends.contains(c));
    }

    /** A writes to B, whose name heads the chat; B reads it, sees A's next text arrive and answers; the menu opens the friend's settings or the group's details. */
    @Test
    public void chat() {
        String a = TestServer.newUser(), b = TestServer.newUser();
        Groups.befriend(a, b);
        logIn(a);
        waitForName(b);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        ChatActivity chat = start(ChatActivity.class, new Intent(intent).putExtra("userId", b));
        assertEquals("车友" + b, text(chat, R.id.actionbar_title));
        type(chat, R.id.chat_input_et, "你好");
        click(chat, R.id.chat_send_tv);
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        // The sent message shows in the list at once. Its id is set only later, which the next
        // wait uses as the sign that it has gone out.
        assertEquals(1, list.getAdapter().getCount());
        EMMessage sent = (EMMessage) list.getAdapter().getItem(0);
        waitFor("the message to go", () -> sent.getMsgId() != null);
        menu(chat);
        Intent settings = nextIntent();
        assertEquals(ChatFriendSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(b, settings.getStringExtra("loginId"));

        logIn(b);
        // Logging in as b and opening the chat with a shows the message a sent earlier in this
        // test.
        ChatActivity bChat = start(ChatActivity.class, new Intent(intent).putExtra("userId", a).putExtra("chatType", 1));
        ListView bList = (ListView) bChat.findViewById(R.id.chat_list);
        assertEquals("你好", row(bList, 0));
        // Opening the conversation leaves no unread messages in it.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(a).getUnreadMsgCount());
        // This message arrives while b's chat is open, so the list must grow to two rows without
        // reopening.
        chatSend(a, b, "在吗");
        waitFor("the new message", () -> bList.getAdapter().getCount() == 2);
        assertEquals("在吗", row(bList, 1));
        // Tapping the avatar on a's message starts a screen whose "username" extra is a.
        bList.getAdapter().getView(1, null, bList).findViewById(R.id.chat_avatar_img).performClick();
        assertEquals(a, nextIntent().getStringExtra("username"));
        type(bChat, R.id.chat_input_et, "在");
        click(bChat, R.id.chat_send_tv);
        assertEquals("在", row(bList, 2));

        // chatType 2 opens a group chat. With it, the first menu item goes to the group's details
        // instead of a friend's settings.
        ChatActivity group = start(ChatActivity.class, new Intent(intent).putExtra("userId", "g1").putExtra("chatType", 2));
        menu(group);
        Intent details = nextIntent();
        assertEquals(GroupDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("g1", details.getStringExtra("rlGroupId"));
    }

    /** People near A, filtered by gender; a row opens the profile. */
    @Test
    public void nearBy() {
        String a = TestServer.newUser(), man = TestServer.newUser(), woman = TestServer.newUser();
        // Logging in through the server with coordinates records each user's position. At the same
        // longitude, man is 0.001 and woman 0.002 degrees of latitude from A, so man must be
        // listed first.
        TestServer.as(man, "login", "loginId", man, "loginPwd", TestServer.PASSWORD, "latitude", "-60.001", "longtitude", "-120");
        TestServer.as(man, "userEdit", "gender", "1");
        TestServer.as(woman, "login", "loginId", woman, "loginPwd", TestServer.PASSWORD, "latitude", "-60.002", "longtitude", "-120");
        TestServer.as(woman, "userEdit", "gender", "0");
        TestServer.as(a, "login", "loginId", a, "loginPwd", TestServer.PASSWORD, "latitude", "-60", "longtitude", "-120");
        logIn(a);
        NearByActivity near = start(NearByActivity.class);
        ViewGroup list = (ViewGroup) near.findViewById(R.id.recyclerView);
        waitFor("the nearest first", () -> texts(list).contains("车友" + man)
                && texts(list).indexOf("车友" + man) < texts(list).indexOf("车友" + woman));

        menu(near);
        // In the filter popup, btn_woman leaves only women in the list.
        popup().findViewById(R.id.btn_woman).performClick();
        waitFor("women only", () -> texts(list).contains("车友" + woman) && !texts(list).contains("车友" + man));
        rowWith(list, "车友" + woman).performClick();
        Intent profile = nextIntent();
        assertEquals(OtherPeopleInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(woman, profile.getStringExtra("intent_logineId"));
    }

    private static String row(ListView list, int position) {
        // The chat text of a freshly built row at that position.
        return text(list.getAdapter().getView(position, null, list), R.id.chat_content_tv);
    }

    /** Sends a text as "from" straight through the chat service, as another phone would. */
    private static void chatSend(String from, String to, String text) {
        // The chat service login takes the user name as the password too; the token comes back as
        // the response's "data".
        String token = chatCall("login", "user", from, "password", from);
        chatCall("send", "token", token, "to", to, "chatType", "Chat", "text", text);
    }

    /**
     * Posts a form to the chat endpoint named op and returns the "data" string of the JSON reply.
     * fields holds name, value pairs. Each value is URL-encoded as UTF-8 and the names are sent as
     * they are. For example, chatCall("login", "user", u, "password", u) sends "user=u&password=u"
     * to ".../chat/login". An odd count of fields fails with an index error, and so does an empty
     * one, because the leading '&' is cut off a body that has none.
     */
    private static String chatCall(String op, String... fields) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            // setDoOutput makes the connection send the body, so the request goes out as a POST.
            HttpURLConnection c = (HttpURLConnection) new URL(TestServer.ensureStarted() + "/chat/" + op).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.substring(1).getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("data");
            }
        } catch (IOException e) {
            // IO failures are rethrown unchecked, so callers, lambdas included, need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    /** The first result row shows the user; "+好友" and the dialog's yes send the request. */
    private static void askFirstRow(Activity activity, int listId, String name) {
        ListView list = (ListView) activity.findViewById(listId);
        // Results come from the server, so the adapter may be null, and then empty, before the
        // first row exists.
        waitFor("the result", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(name, text(row, R.id.tv_mine_name));
        assertEquals("+好友", text(row, R.id.tv_applay));
        row.findViewById(R.id.tv_applay).performClick();
        // The request is sent only after the confirm dialog's yes; the toast below confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitForToast("请求发送成功，等待对方验证...");
    }

    /** Opens the request list, waits for the request from "from" and answers it. */
    private static NewFriendsMsgActivity answer(String from, int button) {
        // The request must be saved on the device before the list opens. Otherwise the single-row
        // check below would see an empty list.
        waitFor("the request", () -> SqlUtils.findNewFriendsMsg(from) != null);
        NewFriendsMsgActivity requests = start(NewFriendsMsgActivity.class);
        ListView list = (ListView) requests.findViewById(R.id.new_friends_list);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(button).performClick();
        return requests;
    }

    /** Taps the first menu item of the screen's action bar. */
    static void menu(Activity activity) {
        ((ViewGroup) activity.findViewById(R.id.actionbar_menu)).getChildAt(0).performClick();
    }

    /** Whether the chat service holds a request from "from" to "to". */
    @SuppressWarnings("unchecked")
    static boolean asked(String from, String to) {
        try {
            // requests is a private static field of ChatService: a map from each recipient to a
            // map keyed by sender.
            Field field = ChatService.class.getDeclaredField("requests");
            field.setAccessible(true);
            // The map is read while holding the ChatService class monitor. A recipient with no map
            // yet has no requests, so the result is false.
            synchronized (ChatService.class) {
                Map<String, String> requests = ((Map<String, Map<String, String>>) field.get(null)).get(to);
                return requests != null && requests.containsKey(from);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
