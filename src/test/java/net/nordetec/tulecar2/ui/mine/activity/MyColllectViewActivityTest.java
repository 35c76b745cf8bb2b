/*
 * Checks the collection screen. Another new user writes a post and a review in forum 1. The
 * logged-in user then collects forum 2, that post and that review through the test server. The
 * three tabs are visited in order, and each is awaited by the text of its collected item.
 */
package net.nordetec.tulecar2.ui.mine.activity;

import static org.junit.Assert.assertFalse;

import net.nordetec.tulecar2.Groups;
import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;

import org.junit.Test;

public class MyColllectViewActivityTest extends Screens {
    /** The collected forum, post and review show on the three pages. */
    @Test
    public void collections() {
        String phone = logIn(TestServer.newUser());
        String other = TestServer.newUser();
        // The collected post and review belong to another user. Their ids come from the save
        // replies through Groups.result and feed the concern calls below.
        String card = TestServer.as(other, "saveForumCard", "forumId", "1", "cardTitle", "收藏的帖子", "cardContent", "内容");
        String praise = TestServer.as(other, "savePraise", "forumId", "1", "satisfied", "收藏的口碑", "noSatisfied", "无");
        TestServer.as(phone, "saveForumConcern", "forumId", "2");
        TestServer.as(phone, "saveForumCardConcern", "forumCardId", Groups.result(card, "cardId"));
        TestServer.as(phone, "savePraiseConcern", "praiseId", Groups.result(praise, "praiseId"));

        MyColllectViewActivity collect = start(MyColllectViewActivity.class);
        // Forum 2 was collected, and the test expects it to show under the name 奥迪A6L.
        waitFor("the forum", () -> texts(collect.getWindow().getDecorView()).contains("奥迪A6L"));
        click(collect, R.id.tv_news);
        waitFor("the post", () -> texts(collect.getWindow().getDecorView()).contains("收藏的帖子"));
        click(collect, R.id.tv_fav);
        waitFor("the review", () -> texts(collect.getWindow().getDecorView()).contains("收藏的口碑"));
        // After the last tab is chosen, the first tab, tv_hot, must no longer be selected.
        assertFalse(collect.findViewById(R.id.tv_hot).isSelected());
    }
}
