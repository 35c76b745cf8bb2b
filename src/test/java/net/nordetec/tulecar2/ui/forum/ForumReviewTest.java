/*
 * Tests the forums' review screens against the test server. Each test first creates users and
 * reviews through TestServer, using helpers that log in and post server actions directly. It then
 * logs in a new user, opens ForumDetailActivity and drives the review tab, the review detail page
 * or the two publish screens. Results are checked on the screens and, where the screen alone
 * cannot show them, by asking the server again. The list, tab, pull and menu helpers come from
 * ForumTest.
 */
package net.nordetec.tulecar2.ui.forum;

import static net.nordetec.tulecar2.ui.forum.ForumTest.forum;
import static net.nordetec.tulecar2.ui.forum.ForumTest.get;
import static net.nordetec.tulecar2.ui.forum.ForumTest.menu;
import static net.nordetec.tulecar2.ui.forum.ForumTest.pull;
import static net.nordetec.tulecar2.ui.forum.ForumTest.row;
import static net.nordetec.tulecar2.ui.forum.ForumTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.alibaba.fastjson.JSON;

import net.nordetec.tulecar2.Groups;
import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.ui.forum.activity.ForumDetailActivity;
import net.nordetec.tulecar2.ui.forum.activity.ForumReputationDetailActivity;
import net.nordetec.tulecar2.ui.main.activity.GetProviceActivity;
import net.nordetec.tulecar2.ui.main.activity.SelectAddressActivity;
import net.nordetec.tulecar2.ui.myfamily.activity.ImgsSelectActivity;
import net.nordetec.tulecar2.ui.myfamily.activity.PublishPraiseFirstActivity;
import net.nordetec.tulecar2.ui.myfamily.activity.PublishPraiseSecondActivity;
import net.nordetec.tulecar2.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The forums' reviews on the real screens and the stand-in server. */
public class ForumReviewTest extends Screens {

    /**
     * Posts a review as phone to forumId, with loginId and forumId put ahead of the caller's
     * fields. For two extra fields the array holds 6 entries: loginId, phone, forumId, the id,
     * then the pair. It returns what Groups.result reads under praiseId from the reply, and
     * callers use that value as the review's id in later actions.
     */
    static String review(String phone, String forumId, String... fields) {
        String[] all = new String[fields.length + 4];
        System.arraycopy(new String[]{"loginId", phone, "forumId", forumId}, 0, all, 0, 4);
        System.arraycopy(fields, 0, all, 4, fields.length);
        return Groups.result(TestServer.as(phone, "savePraise", all), "praiseId");
    }

    /**
     * Taps the reputation header of the forum screen to switch to its reviews, then returns the
     * list of fragment 1, which is the reviews tab.
     */
    static RecyclerView reviews(ForumDetailActivity detail) {
        click(detail, R.id.note_car_reputation_rl);
        return tab(detail, 1);
    }

    /** Types into the dialog that the screen shows and sends it. */
    static void send(FragmentActivity activity, String text) {
        // A one-element array lets the wait lambda keep the fragment it finds, because a lambda
        // cannot assign a local variable. The wait ends only once the fragment tagged "dialog"
        // exists and its dialog is showing, since the text field lives in that dialog.
        DialogFragment[] keys = new DialogFragment[1];
        waitFor("the input", () -> (keys[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")) != null
                && keys[0].getDialog() != null && keys[0].getDialog().isShowing());
        ((EditText) keys[0].getDialog().findViewById(R.id.dialog_comment_et)).setText(text);
        keys[0].getDialog().findViewById(R.id.dialog_comment_send_tv).performClick();
    }

    /**
     * Writes a 20x20 ARGB PNG into the app's cache directory as review.png and returns a file URI
     * to it. It serves as the picked image in the photo-picker result.
     */
    static Uri photo() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "review.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(photo);
    }

    /** The reviews tab lists the forum's reviews under the tag summary of their ratings. */
    @Test
    public void reviewsWithTagSummary() {
        // Two reviews on forum 16 give the tag counts checked below. Space ratings of 5 and 4 both
        // count under one space tag, so that tag shows 2. Cost-performance ratings of 1 and 2 both
        // count under the low tag, also 2. Only the second review rates comfort, so that tag shows
        // 1.
        String author = TestServer.newUser();
        review(author, "16", "carPrice", "12.5", "satisfied", "省油", "space", "5", "costPerformance", "1");
        review(author, "16", "carPrice", "20", "satisfied", "安静", "space", "4", "costPerformance", "2", "comfortability", "5");
        logIn(TestServer.newUser());
        RecyclerView list = reviews(start(ForumDetailActivity.class, forum("16", "丰田卡罗拉")));
        // With two reviews the adapter holds 5 items, so the reviews tab has 3 items that are not
        // reviews. Child 1 holds the tag summary, which has 9 texts once loaded.
        waitFor("the reviews", () -> list.getAdapter().getItemCount() == 5);
        waitFor("the tags", () -> texts(list.getChildAt(1)).size() == 9);
        List<String> tags = texts(list.getChildAt(1));
        assertEquals("全部", tags.get(0));
        assertTrue(tags.contains("空间足够大(2)"));
        assertTrue(tags.contains("舒适性很好(1)"));
        // the cost-performance tag counts the cost-performance ratings
        assertTrue(tags.contains("性价比低(2)"));
        // The carPrice of 20 is shown with the unit 万元 on the row of the review whose satisfied
        // text is 安静.
        assertTrue(texts(row(list, "安静")).contains("20万元"));
    }

    /** A review's row shows its comment count beside the messages and its helpful marks beside "good". */
    @Test
    public void reviewRowCountsCommentsAndHelpful() {
        String author = TestServer.newUser();
        String id = review(author, "19", "satisfied", "很稳");
        // One helpful mark and two comments of type 2 on the review should appear on its row as 1
        // and 2.
        TestServer.as(author, "updatePraiseThumb", "praiseId", id);
        TestServer.as(author, "saveComment", "comment", "同感", "objId", id, "type", "2");
        TestServer.as(author, "saveComment", "comment", "赞", "objId", id, "type", "2");
        logIn(TestServer.newUser());
        RecyclerView list = reviews(start(ForumDetailActivity.class, forum("19", "吉利帝豪")));
        waitFor("the review", () -> row(list, "很稳") != null);
        View review = row(list, "很稳");
        assertEquals("2", text(review, R.id.messaga_tv));
        assertEquals("1", text(review, R.id.good_tv));
    }

    /** A review's detail: collect it, mark it helpful, comment on it and reply to the comment. */
    @Test
    public void reviewDetailCollectHelpfulCommentReply() {
        String author = TestServer.newUser(), me = TestServer.newUser();
        // The trip value of 3000 is checked later as the mileage line on the detail page.
        String id = review(author, "17", "satisfied", "动力好", "trip", "3000");
        logIn(me);
        RecyclerView reviews = reviews(start(ForumDetailActivity.class, forum("17", "丰田凯美瑞")));
        // One review plus the 3 items that are not reviews gives 4.
        waitFor("the review", () -> reviews.getAdapter().getItemCount() == 4);
        row(reviews, "动力好").performClick();
        ForumReputationDetailActivity detail = next(ForumReputationDetailActivity.class);
        waitFor("the review", () -> texts(detail.getWindow().getDecorView()).contains("当前行驶路程碑: 3000"));

        click(detail, R.id.collection_img);
        waitForToast("收藏帖子成功");
        detail.findViewById(R.id.good_img).performClick();
        // The helpful mark is checked on the server because the page may not show it; the review's
        // thumb count must reach 1.
        waitFor("helpful", () -> JSON.parseObject(TestServer.as(me, "selectPraiseById", "praiseId", id))
                .getJSONObject("result").getJSONArray("data").getJSONObject(0).getIntValue("thumb") == 1);
        // Collecting the review must put it first in the user's collected reviews under myPraise
        // in the myConcern reply.
        assertEquals(id, JSON.parseObject(TestServer.as(me, "myConcern", "loginId", me)).getJSONObject("result")
                .getJSONArray("data").getJSONObject(0).getJSONArray("myPraise").getJSONObject(0).getString("praiseId"));

        // Opens the comment dialog, which send then fills in and submits.
        click(detail, R.id.replay_contant_tv);
        send(detail, "写得好");
        waitForToast("评论成功");
        RecyclerView comments = detail.findViewById(R.id.recyclerView);
        // A pull reloads the comments from the server, so the new comment only appears after the
        // refresh.
        pull(comments);
        waitFor("the comment", () -> row(comments, "写得好") != null);
        row(comments, "写得好").findViewById(R.id.reply_reply_tv).performClick();
        send(detail, "谢谢");
        waitForToast("回复成功");
        pull(comments);
        // The same user writes both the comment and the reply, so the reply line names that user
        // on both sides of 回复.
        String myName = Constant.getUserInfo().getUserName();
        waitFor("the reply", () -> {
            View comment = row(comments, "写得好");
            ListView replies = comment.findViewById(R.id.myListView);
            return replies.getCount() == 1 && texts(replies).contains(myName + " 回复 " + myName + ": 谢谢");
        });
    }

    /** A review in two steps with ratings and a photo, then shown in the forum with its tags and photo. */
    @Test
    public void publishReviewInTwoSteps() throws Exception {
        logIn(TestServer.newUser());
        // The reviews tab is opened before the menu is used, and the wait until the title bar
        // holds 2 menu items is what makes the 发帖 item available.
        ForumDetailActivity detail = start(ForumDetailActivity.class, forum("18", "丰田RAV4荣放"));
        reviews(detail);
        waitFor("the forum", () -> ((ViewGroup) detail.findViewById(R.id.actionbar_menu)).getChildCount() == 2);
        menu(detail, "发帖").performClick();
        PublishPraiseFirstActivity first = next(PublishPraiseFirstActivity.class);
        assertEquals("丰田RAV4荣放", text(first, R.id.tv_select_car_name));
        // Pressing next with every field empty must only show the missing-information toast and
        // stay on the first step.
        click(first, R.id.tv_next);
        waitForToast("您还有有信息未填");
        type(first, R.id.et_buy_car_money, "18");
        type(first, R.id.et_car_distance, "5000");
        type(first, R.id.et_car_oil_wear, "6.5");
        click(first, R.id.reline_car_time);
        // Confirming the date dialog without changing it should set today's date, formatted as
        // yyyy-MM-dd in the China locale.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), text(first, R.id.cv_car_time));
        click(first, R.id.reline_car_aim);
        popup().findViewById(R.id.tv_for_home).performClick();
        click(first, R.id.reline_car_place);
        GetProviceActivity provinces = next(GetProviceActivity.class);
        ListView provinceList = provinces.findViewById(R.id.lv_get_provice);
        waitFor("the provinces", () -> provinceList.getCount() > 0);
        provinceList.performItemClick(null, 0, 0);
        SelectAddressActivity cities = next(SelectAddressActivity.class);
        ListView cityList = cities.findViewById(R.id.list_city_item);
        waitFor("the cities", () -> cityList.getCount() > 0);
        cityList.performItemClick(null, 0, 0);
        // Results are passed back innermost first: the city screen to the province screen, then
        // the province screen to the first step.
        returnResult(provinces, cities);
        returnResult(first, provinces);
        click(first, R.id.tv_next);

        PublishPraiseSecondActivity second = next(PublishPraiseSecondActivity.class);
        // A touch at 95% of the width gives a high space rating and a touch at 15% gives a low
        // cost-performance rating. These produce the 空间足够大(1) and 性价比低(1) tags checked after
        // publishing.
        tap(second.findViewById(R.id.srv_space), 0.95f);
        tap(second.findViewById(R.id.srv_cost_performance), 0.15f);
        type(second, R.id.et_satisfactory, "很省油");
        GridView photos = second.findViewById(R.id.gd_view);
        // The first grid cell opens ImgsSelectActivity. That screen starts another activity for a
        // result, and the test feeds the generated PNG back to it as that result.
        photos.getChildAt(0).performClick();
        ImgsSelectActivity picker = next(ImgsSelectActivity.class);
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo()));
        returnResult(second, picker);
        // After one photo is picked, the grid's adapter holds 2 items.
        assertEquals(2, photos.getAdapter().getCount());
        click(second, R.id.tv_publish_praise);
        waitForToast("发表成功");
        // Returning the second step's result to the first step must finish the first step as well.
        returnResult(first, second);
        assertTrue(first.isFinishing());

        RecyclerView list = reviews(start(ForumDetailActivity.class, forum("18", "丰田RAV4荣放")));
        // One review plus the 3 items that are not reviews gives 4, and the tag summary is
        // complete once it holds 9 texts.
        waitFor("the review", () -> list.getAdapter().getItemCount() == 4 && texts(list.getChildAt(1)).size() == 9);
        assertTrue(texts(list.getChildAt(1)).containsAll(Arrays.asList("空间足够大(1)", "性价比低(1)")));
        View review = row(list, "很省油");
        assertTrue(texts(review).containsAll(Arrays.asList("18万元", "6.5L/100Km")));
        review.performClick();
        ForumReputationDetailActivity page = next(ForumReputationDetailActivity.class);
        GridView images = page.findViewById(R.id.mygridview);
        waitFor("the photo", () -> images.getAdapter() != null && images.getAdapter().getCount() == 1);
        // the detail shows the photo from the server's address, as the list does
        String url = (String) images.getAdapter().getItem(0);
        // The image address must start with APP_IP followed by /upload/, and fetching it must
        // return a body that is not empty.
        assertTrue(url.startsWith(Constant.APP_IP + "/upload/"));
        assertTrue(get(url).length() > 0);
    }

    /** Touches a star rating at the given share of its width. */
    static void tap(View stars, float share) {
        // Only an ACTION_DOWN is sent, at x = width times share and y = 5. For a 200-pixel-wide
        // view and a share of 0.95, x is 190.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stars.getWidth() * share, 5, 0));
    }
}
