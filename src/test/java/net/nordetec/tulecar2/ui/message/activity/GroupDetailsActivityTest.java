/*
 * Exercises the group details screen and the screens it opens, on groups that Groups.create sets
 * up on the test server: leaving, inviting, renaming and describing the group, setting an admin
 * and removing members. Each test makes fresh users, logs one in and starts the screen through
 * details(). Some checks read the server afterwards through TestServer.as. The helpers open and
 * edit carry the manager's intents into the edit screen; checkAndScroll and checked test that the
 * checks in the recycled invite and removal rows follow their users.
 */
package net.nordetec.tulecar2.ui.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.nordetec.tulecar2.Groups;
import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;
import net.nordetec.tulecar2.bean.GroupInfoDetailModel;
import net.nordetec.tulecar2.ui.mine.activity.EditOtherNameActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GroupDetailsActivityTest extends Screens {
    /**
     * Starts the details screen with only the rlGroupId extra; callers pass an id from
     * Groups.create, or "0" for no such group.
     */
    static GroupDetailsActivity details(String group) {
        return start(GroupDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupDetailsActivity.class)
                .putExtra("rlGroupId", group));
    }

    /** A member sees the group, its owner and members, and leaves it from the menu. */
    @Test
    public void memberSeesGroupAndLeaves() {
        String owner = TestServer.newUser(), member = TestServer.newUser();
        String group = Groups.create(owner, "退出群", member);
        logIn(member);
        GroupDetailsActivity details = details(group);
        // The title fills from a server reply, so the other texts are read only after it shows the
        // group's name.
        waitFor("the group", () -> text(details, R.id.tv_detailsTitle).equals("退出群"));
        assertEquals("车友" + owner, text(details, R.id.tv_masterName));
        assertEquals("简介", text(details, R.id.tv_groupDesc));
        GridView grid = (GridView) details.findViewById(R.id.myhsv_groupMembers_grideview);
        // The grid holds two items more than the people in the group: owner and member give 4
        // here, the owner alone gives 3 in ownerInvitesFriend.
        assertEquals(4, grid.getAdapter().getCount());
        assertTrue(texts(grid).contains("车友" + member));

        click(details, R.id.layout_actionbar_menu_icon);
        popup().findViewById(R.id.tv_group_logout).performClick();
        waitFor("the screen to close", details::isFinishing);
        assertFalse(TestServer.as(owner, "viewGroup2", "rlGroupId", group).contains(member));
    }

    /** The owner invites a friend from the member grid's add tile; the grid then shows the friend. */
    @Test
    public void ownerInvitesFriend() {
        String owner = TestServer.newUser(), friend = TestServer.newUser();
        Groups.befriend(owner, friend);
        logIn(owner);
        GroupDetailsActivity details = details(Groups.create(owner, "邀请群"));
        GridView grid = (GridView) details.findViewById(R.id.myhsv_groupMembers_grideview);
        // Three items for the owner alone; position 1 is the add tile that opens the invite
        // screen.
        waitFor("the members", () -> grid.getAdapter().getCount() == 3);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        GroupAddFriendsActivity invite = next(GroupAddFriendsActivity.class);
        waitFor("the friend", () -> texts(invite.findViewById(R.id.recyclerView)).contains("车友" + friend));
        ((ViewGroup) invite.findViewById(R.id.recyclerView)).findViewById(R.id.cb_invite).performClick();
        click(invite, R.id.layout_actionbar_menu_icon);
        waitForToast("成功");
        // The invite screen finishes on success, and the details grid must then reload to show the
        // friend.
        assertTrue(invite.isFinishing());
        waitFor("the friend in the grid", () -> texts(grid).contains("车友" + friend));
    }

    /** The owner renames the group, then edits its description (the new name stays), and makes a member admin. */
    @Test
    public void ownerEditsGroupAndSetsAdmin() {
        String owner = TestServer.newUser(), member = TestServer.newUser();
        logIn(owner);
        GroupDetailsActivity details = details(Groups.create(owner, "改名群", member));
        waitFor("the group", () -> text(details, R.id.tv_detailsTitle).equals("改名群"));
        click(details, R.id.manager_group_line);
        GroupManagerActivity manager = next(GroupManagerActivity.class);
        // The name edit takes any intent; the description edit waits until the manager's intent
        // carries the new name, so it starts from the reloaded group and the new name must still
        // show afterwards.
        edit(open(manager, R.id.rl_updata_group_name, i -> true), "新群名");
        edit(open(manager, R.id.rl_updata_group_dese, i -> "新群名".equals(i.getStringExtra("groupName"))), "新简介");
        waitFor("the new name and description", () -> text(details, R.id.tv_detailsTitle).equals("新群名")
                && text(details, R.id.tv_groupDesc).equals("新简介"));

        // Admins are set from the manager screen: the admin screen's menu icon opens the member
        // picker, and the checked member must then show in the admin list.
        click(manager, R.id.rl_set_admin);
        AdiminUserSetActivity admins = next(AdiminUserSetActivity.class);
        click(admins, R.id.layout_actionbar_menu_icon);
        FriendsManagerActivity pick = next(FriendsManagerActivity.class);
        waitFor("the member", () -> texts(pick.findViewById(R.id.recyclerView)).contains("车友" + member));
        ((ViewGroup) pick.findViewById(R.id.recyclerView)).findViewById(R.id.cb_invite).performClick();
        click(pick, R.id.layout_actionbar_menu_icon);
        waitFor("the new admin", () -> texts(admins.findViewById(R.id.recyclerView)).contains("车友" + member));
    }

    /** After a member is removed from the group settings, the next removal lists only the others. */
    @Test
    public void removedMemberLeavesTheNextRemovalList() {
        String owner = TestServer.newUser(), gone = TestServer.newUser(), stays = TestServer.newUser();
        logIn(owner);
        GroupDetailsActivity details = details(Groups.create(owner, "移除群", gone, stays));
        waitFor("the group", () -> text(details, R.id.tv_detailsTitle).equals("移除群"));
        click(details, R.id.manager_group_line);
        GroupManagerActivity manager = next(GroupManagerActivity.class);
        click(manager, R.id.rl_set_move_group);
        FriendsManagerActivity remove = next(FriendsManagerActivity.class);
        ((View) find(remove.findViewById(R.id.recyclerView), "车友" + gone).getParent())
                .findViewById(R.id.cb_invite).performClick();
        click(remove, R.id.layout_actionbar_menu_icon);
        waitForToast("成功");
        // Reopening removal is repeated until the group passed along no longer holds the removed
        // user.
        open(manager, R.id.rl_set_move_group, i -> ((GroupInfoDetailModel) i.getSerializableExtra("groupInfoDetailModel"))
                .getGroupUser().stream().noneMatch(u -> u.getLoginId().equals(gone)));
    }

    /** A member whose login id is part of the owner's is listed for removal like any other. */
    @Test
    public void memberWithPartOfOwnersIdIsListed() {
        // The member's id is the owner's without its first three characters, so it is contained in
        // the owner's id; 12345678901 would give 45678901.
        String owner = TestServer.newUser(), member = owner.substring(3);
        TestServer.as(owner, "userRegister", "phoneNum", member, "pwd", TestServer.PASSWORD, "provinceId", "13",
                "cityId", "1301", "isChinaPhoneNum", "0");
        logIn(owner);
        GroupDetailsActivity details = details(Groups.create(owner, "短号群", member));
        waitFor("the group", () -> text(details, R.id.tv_detailsTitle).equals("短号群"));
        click(details, R.id.manager_group_line);
        click(next(GroupManagerActivity.class), R.id.rl_set_move_group);
        FriendsManagerActivity remove = next(FriendsManagerActivity.class);
        waitFor("the member", () -> texts(remove.findViewById(R.id.recyclerView)).contains("车友" + member));
    }

    /** Group management opens nothing while the group's details are not there (no such group). */
    @Test
    public void managementNeedsTheDetails() {
        logIn(TestServer.newUser());
        // "0" is used as a group id that does not exist, so the details never load.
        GroupDetailsActivity details = details("0");
        click(details, R.id.manager_group_line);
        // Runs the pending main-looper tasks, so a started activity would be recorded before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The checks of the invite and removal lists stay with their users while the lists scroll. */
    @Test
    public void checksStayWithTheirUsersWhenScrolling() {
        String owner = TestServer.newUser();
        // Fifteen friends make the list long enough that scrolling to the end takes the first row
        // out of the shown children.
        String[] others = new String[15];
        for (int i = 0; i < others.length; i++) {
            Groups.befriend(owner, others[i] = TestServer.newUser());
        }
        logIn(owner);
        GroupAddFriendsActivity invite = start(GroupAddFriendsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupAddFriendsActivity.class).putExtra("rlGroupId", Groups.create(owner, "滚动群")));
        waitFor("the friends", () -> texts(invite.findViewById(R.id.recyclerView)).contains("车友" + others[0]));
        checkAndScroll(invite.findViewById(R.id.recyclerView), "车友" + others[0]);

        GroupDetailsActivity details = details(Groups.create(owner, "滚动群", others));
        waitFor("the group", () -> text(details, R.id.tv_detailsTitle).equals("滚动群"));
        click(details, R.id.manager_group_line);
        click(next(GroupManagerActivity.class), R.id.rl_set_move_group);
        FriendsManagerActivity remove = next(FriendsManagerActivity.class);
        checkAndScroll(remove.findViewById(R.id.recyclerView), "车友" + others[0]);
    }

    /** Checks the row of name, scrolls it out of sight (no row shows a check) and back (it shows its check). */
    private static void checkAndScroll(RecyclerView list, String name) {
        ((View) find(list, name).getParent()).findViewById(R.id.cb_invite).performClick();
        // Scrolling to the last item and idling the looper lets the RecyclerView lay out again and
        // reuse the first row's view for another user.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The checked user's row must be out of sight, and no shown row may carry its check over
        // from a reused view.
        assertNull(find(list, name));
        assertEquals(new ArrayList<String>(), checked(list));
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Back at the top, only this user's row shows a check, so the state follows the user and
        // not the view.
        assertEquals(List.of(name), checked(list));
    }

    /** The names of the shown rows whose box is checked. */
    private static List<String> checked(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.cb_invite);
            // Rows whose box is missing or not shown are skipped, so only visible checked boxes
            // count.
            if (box != null && box.isShown() && box.isChecked()) {
                names.add(text(list.getChildAt(i), R.id.contact_name_tv));
            }
        }
        return names;
    }

    /** Taps the row until the screen it opens gets an intent that is ready (the group reloads after a change). */
    private static Intent open(GroupManagerActivity manager, int row, Predicate<Intent> ready) {
        // A one-element array lets the lambda keep the last intent it saw, since a captured local
        // must be effectively final.
        Intent[] intent = new Intent[1];
        waitFor("the reloaded group", () -> {
            // Each try clicks again and takes the newest started intent; the wait ends when ready
            // accepts it, and that intent is returned.
            click(manager, row);
            return ready.test(intent[0] = nextIntent());
        });
        return intent[0];
    }

    private static void edit(Intent intent, String value) {
        // The intent from the manager starts the edit screen directly; saving through the menu
        // text must finish it.
        EditOtherNameActivity edit = start(EditOtherNameActivity.class, intent);
        type(edit, R.id.et_name, value);
        click(edit, R.id.layout_actionbar_menu_text);
        waitFor("the edit to be saved", edit::isFinishing);
    }
}
