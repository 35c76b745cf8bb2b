/*
 * Opens a new user's family chat and reaches FamilyInfoActivity from its menu. It checks that the
 * member strip and the my-name row show the default name 车友 plus the phone, with the name laid out
 * to the right of the title. It then checks that tapping cv_family_master starts
 * ApplayModeratorActivity with the family's type, id and name.
 */
package net.nordetec.tulecar2.ui.myfamily.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.ui.forum.activity.ApplayModeratorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FamilyInfoActivityTest extends Screens {
    /** From the family chat's menu a member sees the family's members and their own name, and applies to be its head. */
    @Test
    public void memberSeesFamilyAndAppliesAsHead() {
        String phone = TestServer.newUser();
        // The family's chat id is the rlGroupId of the first cgroup in the first data entry of the
        // getMyFamily reply.
        String family = JSON.parseObject(TestServer.as(phone, "getMyFamily")).getJSONObject("result")
                .getJSONArray("data").getJSONObject(0).getJSONArray("cgroup").getJSONObject(0).getString("rlGroupId");
        logIn(phone);
        ChatActivity chat = start(ChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatType", 2).putExtra("userId", family).putExtra("isFamily", true));
        click(chat, R.id.layout_actionbar_menu_icon);
        FamilyInfoActivity info = next(FamilyInfoActivity.class);
        waitFor("the members", () -> texts(info.findViewById(R.id.myhsv_groupMembers)).contains("车友" + phone));
        View row = info.findViewById(R.id.cv_family_myname);
        assertEquals("车友" + phone, text(row, R.id.tv_right_title));
        // Bounds are compared only after advance(100). Before a layout pass both views report 0
        // for left and right, and the check could not pass.
        advance(100);
        assertTrue("the name stands apart from the title, at the right",
                row.findViewById(R.id.tv_right_title).getLeft() > row.findViewById(R.id.tv_left_title).getRight());

        click(info, R.id.cv_family_master);
        Intent apply = nextIntent();
        assertEquals(ApplayModeratorActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("2", apply.getStringExtra("type"));
        assertEquals(family, apply.getStringExtra("rlGroupId"));
        assertTrue(apply.getStringExtra("name").endsWith("车友家族"));
    }
}
