/*
 * Tests the forum screens and their posts and admins against the test server, and supplies list
 * helpers that ForumReviewTest imports. Server-side setup goes through TestServer.as: posts
 * creates numbered posts and returns the forum's data, which tests also use to check results after
 * acting on a screen. The screen helpers work on RecyclerViews by scrolling and idling the main
 * looper so that rows are laid out before they are read. Tests either host a fragment in a bare
 * activity or start ForumDetailActivity with the intent built by forum.
 */
package net.nordetec.tulecar2.ui.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.nordetec.tulecar2.Groups;
import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.ui.forum.activity.ApplayModeratorActivity;
import net.nordetec.tulecar2.ui.forum.activity.AppointForumAdminActivity;
import net.nordetec.tulecar2.ui.forum.activity.ForumDetailActivity;
import net.nordetec.tulecar2.ui.forum.activity.PublishPostActivity;
import net.nordetec.tulecar2.ui.forum.activity.WebViewActivity;
import net.nordetec.tulecar2.ui.main.activity.SelectFortumSignActivity;
import net.nordetec.tulecar2.ui.main.activity.SelectedFortumActivity;
import net.nordetec.tulecar2.ui.main.fragment.MainForumFragment;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.xrichtext.RichTextEditor;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The forums, their posts and admins on the real screens and the stand-in server. */
public class ForumTest extends Screens {

    /**
     * Builds a plain FragmentActivity through its setup lifecycle and adds the fragment to its
     * content view with commitNow. Because the commit is synchronous, the fragment's view exists
     * by the time this method returns.
     */
    static <T extends Fragment> T host(T fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The row of the list that shows text, scrolled into view, or null. */
    static View row(RecyclerView list, String text) {
        // Only attached children can be searched, so each adapter position is scrolled to and the
        // looper idled to lay it out before the visible children are checked. The first child
        // whose texts contain the text is returned; rows that are never laid out are missed.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Reads the whole body at the URL as UTF-8. Tests use it to confirm that images and post pages
     * can be fetched.
     */
    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * With n of 0 nothing is posted, so this only fetches the forum's current data for the user.
     */
    static JSONObject forumOf(String phone, String forumId) {
        return posts(phone, forumId, 0, "");
    }

    /** Posts titles "prefix1".. in the forum as the user; returns the forum's reply for the user. */
    static JSONObject posts(String phone, String forumId, int n, String prefix) {
        // Titles run from 1 to n; for example, n = 2 with prefix own gives own1 and own2, each
        // with its title wrapped in a p element as content.
        for (int i = 1; i <= n; i++) {
            TestServer.as(phone, "saveForumCard", "loginId", phone, "forumId", forumId, "cardTitle", prefix + i, "cardContent", "<p>" + prefix + i + "</p>");
        }
        // A page size of 100 lets a single request return every post the tests create. The first
        // entry of result.data is the forum object.
        return JSON.parseObject(TestServer.as(phone, "selectForumByForumId", "loginId", phone, "forumId", forumId,
                "pageSize", "100", "currentPage", "1")).getJSONObject("result").getJSONArray("data").getJSONObject(0);
    }

    /** The list of a tab of the forum screen (0 posts, 1 reviews). */
    static RecyclerView tab(FragmentActivity activity, int index) {
        // This relies on the fragment manager listing the posts tab at index 0 and the reviews tab
        // at index 1.
        return activity.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.recyclerView);
    }

    /** Scrolls to the end of the list and lets it rest there, as a user asking for more. */
    public static void loadMore(RecyclerView list) {
        // scrollToPosition alone is not taken as the list coming to rest, so once the layout has
        // been idled the idle scroll state is dispatched directly for the list's load-more
        // handling.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Scrolls to the top of the list, pulls it down and lets go. */
    static void pull(RecyclerView list) {
        // The touch sequence starts at y 0 and moves to y 900 before release, a 900-pixel drag
        // down from the top of the list.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 900, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 900, 0));
    }

    /** The rows of a forum list (without the refresh header, the head view and the footer). */
    static int posts(RecyclerView list) {
        // Three adapter items are not posts, so for example 8 items count as 5 posts.
        return list.getAdapter().getItemCount() - 3;
    }

    /** The menu item of the title bar that reads text. */
    static View menu(Activity activity, String text) {
        // Looks up a view with the given text inside the title bar's menu container.
        return find(activity.findViewById(R.id.actionbar_menu), text);
    }

    /**
     * ForumDetailActivity reads the forum's id and name from the extras id and name.
     */
    static Intent forum(String id, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), ForumDetailActivity.class).putExtra("id", id).putExtra("name", name);
    }

    /**
     * The forum tab lists my car's forum; collecting another forum marks it collected and
     * adds it under the collected ones; 申请版主 opens the form.
     */
    @Test
    public void forumTabShowsMyAndCollectedForums() {
        logIn(TestServer.newUser());
        MainForumFragment tab = host(new MainForumFragment());
        // The new user's registered car leads the tab to show 奥迪A4L under the heading for the
        // user's own forum.
        waitFor("my forum", () -> texts(tab.getView()).contains("奥迪A4L"));
        assertTrue(texts(tab.getView()).contains("我的汽车论坛"));

        ForumDetailActivity detail = start(ForumDetailActivity.class, forum("6", "宝马X3"));
        waitFor("the header", () -> "宝马X3".equals(text(detail, R.id.forum_name_tv)));
        assertEquals("+收藏", text(detail, R.id.car_collection_tv));
        click(detail, R.id.car_collection_tv);
        waitForToast("收藏成功");
        // the screen shows the new state at once
        assertEquals("已收藏", text(detail, R.id.car_collection_tv));
        waitFor("the collected forum", () -> texts(tab.getView()).contains("收藏的汽车论坛"));
        List<String> shown = texts(tab.getView());
        // The collected forum must be listed after the collected-forums heading, not among the
        // user's own forums.
        assertTrue(shown.indexOf("宝马X3") > shown.indexOf("收藏的汽车论坛"));
        // A fresh screen for the same forum must load the collected state from the server, not
        // only show it right after the tap.
        ForumDetailActivity again = start(ForumDetailActivity.class, forum("6", "宝马X3"));
        waitFor("the collected state", () -> "已收藏".equals(text(again, R.id.car_collection_tv)));
        click(again, R.id.application_tv);
        // nextIntent checks which activity was asked for without that activity being run.
        assertEquals(ApplayModeratorActivity.class.getName(), nextIntent().getComponent().getClassName());

        find(tab.getView(), "宝马X3").performClick();
        Intent open = nextIntent();
        assertEquals(ForumDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("6", open.getStringExtra("id"));
    }

    /** A brand, then a model, opens that model's forum. */
    @Test
    public void browseForumsByBrandAndModel() {
        logIn(TestServer.newUser());
        SelectFortumSignActivity brands = start(SelectFortumSignActivity.class);
        ListView list = brands.findViewById(R.id.lv_select_car_sign);
        waitFor("the brands", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // Brand position 1 lists 3 models, and model position 1 opens the forum with id 5.
        list.performItemClick(null, 1, 1);
        SelectedFortumActivity models = next(SelectedFortumActivity.class);
        ListView modelList = models.findViewById(R.id.list_city_item);
        assertEquals(3, modelList.getAdapter().getCount());
        modelList.performItemClick(null, 1, 1);
        ForumDetailActivity detail = next(ForumDetailActivity.class);
        assertEquals("5", detail.getIntent().getStringExtra("id"));
        waitFor("the header", () -> "宝马5系".equals(text(detail, R.id.forum_name_tv)));
    }

    /** Pinned posts head the list, five posts a page, more at the end, a pull reloads the first page. */
    @Test
    public void postsPinnedPagedAndRefreshed() {
        String author = TestServer.newUser();
        // The ten posts are p1 to p10. The post at index 9 of forumCardData is pinned, and the
        // pinned list then shows p1, so the server lists posts newest first.
        JSONObject forum = posts(author, "10", 10, "p");
        TestServer.as(author, "saveForumCardTop", "forumCardId", forum.getJSONArray("forumCardData").getJSONObject(9).getString("cardId"));
        logIn(TestServer.newUser());
        ForumDetailActivity detail = start(ForumDetailActivity.class, forum("10", "比亚迪汉"));
        RecyclerView list = tab(detail, 0);
        // The first page shows 5 posts, and each loadMore adds the next 5.
        waitFor("the first page", () -> posts(list) == 5);
        ListView pinned = list.findViewById(R.id.forun_content_images_listView);
        assertEquals(1, pinned.getCount());
        assertEquals("p1", texts(pinned).get(0));

        loadMore(list);
        waitFor("the second page", () -> posts(list) == 10);
        loadMore(list);
        // The third page is empty, so the wait only ends when the loading footer text is gone.
        waitFor("the empty third page", () -> !texts(list).contains("正在加载..."));
        // An empty later page keeps the posts shown, with no "nothing here" overlay over them.
        assertEquals(10, posts(list));
        assertFalse(texts((View) list.getParent()).contains("加载失败，点击重试"));
        // One new post is added on the server, then a pull must replace the list with page 1,
        // which contains new1.
        posts(author, "10", 1, "new");
        pull(list);
        waitFor("the first page again", () -> posts(list) == 5 && texts(list).contains("new1"));
    }

    /** Tapping a post opens its page. */
    @Test
    public void readPost() throws Exception {
        String author = TestServer.newUser();
        String cardId = posts(author, "11", 1, "read").getJSONArray("forumCardData").getJSONObject(0).getString("cardId");
        logIn(TestServer.newUser());
        RecyclerView list = tab(start(ForumDetailActivity.class, forum("11", "比亚迪秦PLUS")), 0);
        waitFor("the post", () -> posts(list) == 1);
        row(list, "read1").performClick();
        WebViewActivity page = next(WebViewActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The post page loads APP_IP + /action/viewCard?cardId= followed by the post's id, and the
        // body fetched from that address must contain the title.
        assertEquals(Constant.APP_IP + "/action/viewCard?cardId=" + cardId, url);
        assertTrue(get(url).contains("read1"));
    }

    /** A long press collects a post, "置顶" pins it, "删除" deletes it. */
    @Test
    public void collectPinAndDeletePost() {
        String me = TestServer.newUser();
        posts(me, "12", 2, "own");
        logIn(me);
        RecyclerView list = tab(start(ForumDetailActivity.class, forum("12", "比亚迪宋PLUS")), 0);
        waitFor("the posts", () -> posts(list) == 2);
        // A long press on a post collects it; the server's myConcern reply must then list own1
        // first among the user's collected posts.
        row(list, "own1").performLongClick();
        waitForToast("收藏帖子成功");
        assertEquals("own1", JSON.parseObject(TestServer.as(me, "myConcern", "loginId", me)).getJSONObject("result")
                .getJSONArray("data").getJSONObject(0).getJSONArray("myConForumCard").getJSONObject(0).getString("cardTitle"));
        row(list, "own1").findViewById(R.id.forun_car_top_tv).performClick();
        waitForToast("置顶成功");
        // The pin and the delete are both checked in the forum data the server returns, not on the
        // screen.
        assertEquals("own1", forumOf(me, "12").getJSONArray("forumCardTop").getJSONObject(0).getString("forumCardTitle"));
        row(list, "own2").findViewById(R.id.forun_car_delete_tv).performClick();
        waitForToast("删帖成功");
        JSONArray left = forumOf(me, "12").getJSONArray("forumCardData");
        assertEquals(1, left.size());
        assertEquals("own1", left.getJSONObject(0).getString("cardTitle"));
    }

    /** A post with a title, text and an album photo appears in the forum with its image. */
    @Test
    public void publishPostWithImage() throws Exception {
        logIn(TestServer.newUser());
        PublishPostActivity publish = start(PublishPostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishPostActivity.class).putExtra("forumId", "13"));
        type(publish, R.id.et_pub_title, "带图的帖子");
        RichTextEditor editor = publish.findViewById(R.id.et_new_content);
        ((EditText) ((ViewGroup) editor.getChildAt(0)).getChildAt(0)).setText("正文");
        click(publish, R.id.select_photo_ll);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo picker was started for a result, so the test answers it with the URI of the
        // generated PNG.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The editor data reaches 2 items, the text and the uploaded image, only after the upload
        // has finished, so publishing waits for it.
        waitFor("the uploaded image in the text", () -> editor.buildEditData().size() == 2);
        menu(publish, "发帖").performClick();
        waitForToast("发布成功");
        assertTrue(publish.isFinishing());

        RecyclerView list = tab(start(ForumDetailActivity.class, forum("13", "大众朗逸")), 0);
        waitFor("the post", () -> posts(list) == 1);
        View post = row(list, "带图的帖子");
        // A post with an image shows the image marker, and its grid holds the one image, which
        // must be fetchable.
        assertTrue(post.findViewById(R.id.forun_tu_tv).isShown());
        GridView images = post.findViewById(R.id.forun_content_images_gridview);
        assertEquals(1, images.getAdapter().getCount());
        assertTrue(get((String) images.getAdapter().getItem(0)).length() > 0);
    }

    /** The forum's menu leads to its users; a tap makes one an admin of the forum. */
    @Test
    public void appointForumAdmin() {
        String author = TestServer.newUser();
        posts(author, "14", 1, "by author");
        // The author's user name is read from the server so that the author's row can be found in
        // the list of forum users.
        String name = Groups.result(TestServer.as(author, "userView", "loginId", author), "userName");
        logIn(TestServer.newUser());
        ForumDetailActivity detail = start(ForumDetailActivity.class, forum("14", "大众帕萨特"));
        // The title bar has 2 menu items once the forum has loaded; the second one opens the popup
        // that holds the appoint-admin entry.
        waitFor("the more menu", () -> ((ViewGroup) detail.findViewById(R.id.actionbar_menu)).getChildCount() == 2);
        ((ViewGroup) detail.findViewById(R.id.actionbar_menu)).getChildAt(1).performClick();
        popup().findViewById(R.id.give_admin_tv).performClick();
        AppointForumAdminActivity appoint = next(AppointForumAdminActivity.class);
        RecyclerView list = appoint.findViewById(R.id.recyclerView);
        // More than 2 items means at least one user row besides the list's other items.
        waitFor("the forum's users", () -> list.getAdapter().getItemCount() > 2);
        row(list, name).findViewById(R.id.appoint_forum_ll).performClick();
        waitForToast("任命成功");
        // The server must now report the author's phone as the forum's admin.
        assertEquals(author, forumOf(author, "14").getString("forumAdmin"));
    }

    /** When the forum's users cannot be had, the screen stops loading and says so. */
    @Test
    public void appointForumAdminLoadFails() {
        logIn(TestServer.newUser());
        // With carTypeId set to 0, the list of forum users cannot be loaded; the screen must show
        // the failure toast and hide its loading view.
        AppointForumAdminActivity appoint = start(AppointForumAdminActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointForumAdminActivity.class).putExtra("carTypeId", "0"));
        waitForToast("加载失败");
        assertFalse(appoint.findViewById(R.id.tule_layout_loading_view).isShown());
    }
}
