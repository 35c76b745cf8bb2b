/*
 * Checks that the main screen's bottom bar stays in step with its pager. Each of the five tabs is
 * tapped in order, and the pager must move to its index and color that tab's label blue. The pager
 * is then moved back by setCurrentItem, which the swipe test stands on. Each time, only the newly
 * shown tab's label may be blue. Finally, the family page must show its own icon.
 */
package net.nordetec.tulecar2.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.TestServer;

import org.junit.Test;

public class MainActivityTest extends Screens {
    /**
     * TABS and LABELS line up by index: label i belongs to tab i and to pager page i.
     */
    private static final int[] TABS = {R.id.forumLL, R.id.messageLL, R.id.familyLL, R.id.contactLL, R.id.myLL};
    private static final int[] LABELS = {R.id.forumTextView, R.id.messagetView, R.id.familyTextView, R.id.contactTextView, R.id.myTextView};

    /** The five tabs open by tap and by swipe, and the bottom bar marks the open one. */
    @Test
    public void tabsByTapAndBySwipeKeepTheBarInStep() {
        logIn(TestServer.newUser());
        MainActivity main = start(MainActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.tule_layout_viewpager);
        int blue = ContextCompat.getColor(main, R.color.tule_common_blue);
        for (int i = 0; i < TABS.length; i++) {
            click(main, TABS[i]);
            assertEquals(i, pager.getCurrentItem());
            assertEquals(blue, ((TextView) main.findViewById(LABELS[i])).getCurrentTextColor());
        }
        // The taps leave page 4 open, so this goes from page 3 down to 0. Each step checks that
        // the new label turned blue and that the one just left did not stay blue.
        for (int i = TABS.length - 2; i >= 0; i--) {
            pager.setCurrentItem(i);
            assertEquals(blue, ((TextView) main.findViewById(LABELS[i])).getCurrentTextColor());
            assertNotEquals(blue, ((TextView) main.findViewById(LABELS[i + 1])).getCurrentTextColor());
        }
        pager.setCurrentItem(2);
        ImageView family = (ImageView) main.findViewById(R.id.familyView);
        // The family icon is checked by the resource it was created from, since the drawable
        // object cannot be compared directly.
        assertEquals(R.drawable.main_family_show, shadowOf(family.getDrawable()).getCreatedFromResId());
    }
}
