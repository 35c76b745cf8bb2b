/*
 * Drives group creation under Robolectric. The first test goes from the main screen's contacts tab
 * to the group list and fills the create form. It picks a city and a head image by answering the
 * screen's result requests, then checks the group in the list and its chat title. The second test
 * makes eleven groups through Groups.create and checks that the list loads them in two pages.
 */
package net.nordetec.tulecar2.ui.myfamily.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import net.nordetec.tulecar2.Groups;
import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.ui.contact.GroupListActivity;
import net.nordetec.tulecar2.ui.forum.ForumTest;
import net.nordetec.tulecar2.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class CreateGroupActivityTest extends Screens {
    /**
     * The contacts tab's group row opens my groups; a group made there from the form (name,
     * description, city from the wheels, album photo) is then in my groups, and its chat bears its
     * name.
     */
    @Test
    public void createGroupAndSeeItInMyGroups() {
        String owner = TestServer.newUser();
        logIn(owner);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.contactLL);
        click(main, R.id.group_ll);
        // The menu text in the group list's action bar opens the create screen.
        click(next(GroupListActivity.class), R.id.layout_actionbar_menu_text);
        CreateGroupActivity create = next(CreateGroupActivity.class);
        type(create, R.id.et_addTitle, "新建群");
        type(create, R.id.et_addContent, "一起自驾");

        click(create, R.id.iv_select_City);
        Dialog cities = ShadowDialog.getLatestDialog();
        ((ViewGroup) cities.findViewById(R.id.id_province)).getChildAt(3).performClick();
        // The fourth province entry was tapped before this. Confirming fills et_addPlace, which
        // must start with 河北省 followed by " - ".
        cities.findViewById(R.id.tv_dialogConfirm).performClick();
        assertTrue(text(create, R.id.et_addPlace).startsWith("河北省 - "));

        click(create, R.id.group_head_img_ll);
        // Choosing btn_woman in the popup starts the album request that the first answer below
        // replies to.
        popup().findViewById(R.id.btn_woman).performClick();
        answer(create, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // The album reply carries the image URI. The next request gets a 150 by 150 bitmap under
        // the data extra. The answers follow the order in which the screen started its requests.
        answer(create, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));

        click(create, R.id.tv_save_group);
        // The create screen finishing is taken as the sign that the group was made.
        waitFor("the group to be made", create::isFinishing);
        GroupListActivity groups = start(GroupListActivity.class);
        waitFor("the group in my groups", () -> texts(groups.findViewById(R.id.recyclerView)).contains("新建群"));

        ((View) find(groups.findViewById(R.id.recyclerView), "新建群").getParent()).performClick();
        // Tapping the row's parent starts the chat, and the userId extra of that intent is the
        // group's chat id.
        Intent chat = nextIntent();
        String id = chat.getStringExtra("userId");
        // The chat title is checked only once the chat client's group list holds the group.
        waitFor("the group in the owner's chat", () -> EMClient.getInstance().groupManager().getGroup(id) != null);
        assertEquals("新建群", text(start(ChatActivity.class, chat), R.id.actionbar_title));
    }

    /** My groups come ten a page; scrolling to the end brings the next page. */
    @Test
    public void myGroupsPageOn() {
        String owner = TestServer.newUser();
        for (int i = 1; i <= 11; i++) {
            Groups.create(owner, "页" + i);
        }
        // The expected total is read from the listGroup reply rather than fixed at 11, so the
        // second-page wait holds whatever else the server lists for this owner.
        int all = JSON.parseObject(TestServer.as(owner, "listGroup", "type", "1")).getJSONObject("result").getJSONArray("data").size();
        logIn(owner);
        RecyclerView list = start(GroupListActivity.class).findViewById(R.id.recyclerView);
        // the adapter counts the refresh header and the footer beside the rows
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10 + 2);
        ForumTest.loadMore(list);
        // For example, all = 11 gives 12 items on the first page and 13 after loadMore.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == all + 2);
    }

    /** Answers the screen's latest request for a result (album, crop) with RESULT_OK and data. */
    private static void answer(Activity activity, Intent data) {
        // Robolectric queues each activity started for a result, and this takes the oldest unread
        // one. Calls must therefore follow the order of the screen's requests. receiveResult finds
        // the request code by that request's intent, so the result reaches the matching handler.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }
}
