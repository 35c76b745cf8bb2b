/*
 * Opens the family tab of the main screen for a new user while a second user holds a plate ending
 * in 888. It checks the listed province and city families, applies to the 888 family and opens the
 * city family's chat. The second user is set up first, so that the 888 family can be found under
 * the lucky-number group.
 */
package net.nordetec.tulecar2.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.Arrays;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.ui.main.MainActivity;
import net.nordetec.tulecar2.ui.myfamily.model.GroupBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainFamilyFragmentTest extends Screens {
    /**
     * The family tab lists my province and city families and the lucky-number families; I
     * apply to join one, and my city family opens its chat.
     */
    @Test
    public void familyTabListsFamiliesAppliesAndOpensChat() {
        String lucky = TestServer.newUser();
        TestServer.as(lucky, "userEdit", "carNumber", "冀A88812");
        logIn(TestServer.newUser());
        MainActivity main = start(MainActivity.class);
        click(main, R.id.familyLL);
        ExpandableListView families = (ExpandableListView) main.findViewById(R.id.exlisview);
        // The lists fill from a server reply, so the wait needs both a non-empty adapter and all
        // four labels.
        waitFor("my families", () -> families.getExpandableListAdapter().getGroupCount() > 0
                && texts(families).containsAll(Arrays.asList("省一级", "河北省车友家族", "市一级", "石家庄市车友家族")));

        int group = 0;
        while (!((GroupBean) families.getExpandableListAdapter().getGroup(group)).getGroupName().equals("三连靓号家族")) group++;
        // The click needs the flat position of the group header; its child view is that position
        // minus the first visible one, for example flat 5 with first visible 2 gives child 3.
        int flat = families.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        families.performItemClick(families.getChildAt(flat - families.getFirstVisiblePosition()), flat, group);
        waitFor("the lucky families", () -> find(families, "888靓号家族") != null);
        // The apply button is in the row that holds the name text, so the row is found as that
        // text's parent.
        View row = (View) find(families, "888靓号家族").getParent();
        row.findViewById(R.id.child_sign).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        waitForToast("申请已发送");

        find(families, "石家庄市车友家族").performClick();
        Intent chat = nextIntent();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertTrue(chat.getBooleanExtra("isFamily", false));
    }
}
