/*
 * Deletes the copied database, starts PermissionActivity and grants its permissions, then checks
 * that the database file was written again and is not empty. It swipes the guide pager to its last
 * page and moves the clock forward to reach WelcomSecandActivity and then LoginActivity. A second
 * start of WelcomActivity must skip the guide, because the first run has already been recorded.
 */
package net.nordetec.tulecar2.ui;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import java.io.File;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.Screens;
import net.nordetec.tulecar2.ui.main.activity.LoginActivity;
import net.nordetec.tulecar2.ui.main.activity.WelcomActivity;
import net.nordetec.tulecar2.ui.main.activity.WelcomSecandActivity;
import net.nordetec.tulecar2.utils.AssetUtils;
import net.nordetec.tulecar2.utils.Constant;

import org.junit.Test;

public class PermissionActivityTest extends Screens {
    /** Permissions, the database copy, the guide on the first run only, the splash to log-in. */
    @Test
    public void firstStartShowsTheGuideAndEndsAtLogin() {
        File db = new File(Constant.DB_Path, AssetUtils.DB_FILENAME);
        db.delete();
        grantPermissions(start(PermissionActivity.class));
        assertTrue(db.length() > 0);
        WelcomActivity welcome = next(WelcomActivity.class);
        ViewPager guide = (ViewPager) welcome.findViewById(R.id.viewpage);
        waitFor("the guide images", () -> guide.getAdapter().getCount() > 0);
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        advance(2000);
        next(WelcomSecandActivity.class);
        advance(8000);
        next(LoginActivity.class);

        // Starting WelcomActivity again must go straight to WelcomSecandActivity without waiting
        // for the guide, because the first run has already happened in this same test.
        start(WelcomActivity.class);
        next(WelcomSecandActivity.class);
    }
}
