package net.nordetec.tulecar2.ui.main.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.nordetec.tulecar2.Groups;
import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;

import org.junit.Test;

public class SearchActivityTest extends Screens {
    /** Page 2 finds my family (joined), page 3 finds a group and I apply to join it. */
    @Test
    public void searchFamiliesAndGroupsAndApply() {
        Groups.create(TestServer.newUser(), "搜索车队");
        logIn(TestServer.newUser());
        SearchActivity search = start(SearchActivity.class);
        click(search, R.id.tv_news);
        ListView families = search(search, 1, "河北省车友家族");
        waitFor("the family", () -> families.getCount() == 1);
        assertEquals("已加入", text(families.getChildAt(0), R.id.tv_applay));

        click(search, R.id.tv_fav);
        ListView groups = search(search, 2, "搜索车队");
        waitFor("the group", () -> groups.getCount() == 1);
        groups.getChildAt(0).findViewById(R.id.tv_applay).performClick();
        waitForToast("申请已发送");
    }

    /** A search with no match after one with a match empties the list; after a swipe, the first tab goes back to page 1. */
    @Test
    public void emptySearchClearsListAndFirstTabWorksAfterSwipe() {
        Groups.create(TestServer.newUser(), "清空车队");
        logIn(TestServer.newUser());
        SearchActivity search = start(SearchActivity.class);
        ViewPager pager = (ViewPager) search.findViewById(R.id.search_pager);
        pager.setCurrentItem(2);
        ListView groups = search(search, 2, "清空车队");
        waitFor("the group", () -> groups.getChildCount() == 1);
        search(search, 2, "清空车队没有");
        waitForToast("暂无此群组");
        waitFor("the empty list", () -> groups.getChildCount() == 0);

        click(search, R.id.tv_hot);
        assertEquals(0, pager.getCurrentItem());
    }

    /** Types the text into the search box of the page and taps search; returns the page's result list. */
    private static ListView search(SearchActivity search, int page, String text) {
        String tag = "android:switcher:" + R.id.search_pager + ":" + page;
        View view = search.getSupportFragmentManager().findFragmentByTag(tag).getView();
        ((TextView) view.findViewById(R.id.et_input_content)).setText(text);
        view.findViewById(R.id.tv_search).performClick();
        return (ListView) view.findViewById(R.id.lv_friends);
    }
}
