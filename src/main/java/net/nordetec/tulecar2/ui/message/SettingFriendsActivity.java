/*
 * Activity that only supplies the activity_setting_friends layout to its loading base class; its
 * view-setup and release hooks are empty, so it loads no data.
 */
package net.nordetec.tulecar2.ui.message;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;

public class SettingFriendsActivity extends BaseLoadingFragmentActivity {

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_friends;
    }
}
