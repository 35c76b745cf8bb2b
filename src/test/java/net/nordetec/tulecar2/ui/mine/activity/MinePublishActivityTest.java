/*
 * Checks that the publish screen lists only the logged-in user's content. That user saves a post
 * and a review in forum 1, and a second new user also saves a post there. The post is awaited on
 * the first page and the review after tapping tv_fav.
 */
package net.nordetec.tulecar2.ui.mine.activity;

import static org.junit.Assert.assertFalse;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;

import org.junit.Test;

public class MinePublishActivityTest extends Screens {
    /** My own post and review show on the two pages, another user's do not. */
    @Test
    public void myPosts() {
        String phone = logIn(TestServer.newUser());
        TestServer.as(phone, "saveForumCard", "forumId", "1", "cardTitle", "我的帖子", "cardContent", "内容");
        TestServer.as(phone, "savePraise", "forumId", "1", "satisfied", "我的口碑", "noSatisfied", "无");
        TestServer.as(TestServer.newUser(), "saveForumCard", "forumId", "1", "cardTitle", "别人的帖子", "cardContent", "内容");

        MinePublishActivity publish = start(MinePublishActivity.class);
        waitFor("the post", () -> texts(publish.getWindow().getDecorView()).contains("我的帖子"));
        click(publish, R.id.tv_fav);
        waitFor("the review", () -> texts(publish.getWindow().getDecorView()).contains("我的口碑"));
        // The other user's post is in the same forum, so a page that listed every forum 1 post
        // would fail here.
        assertFalse(texts(publish.getWindow().getDecorView()).contains("别人的帖子"));
    }
}
