/*
 * Activity on the loading base class whose view-setup and release hooks are empty and whose
 * getLayoutId returns 0, naming no layout.
 */
package net.nordetec.tulecar2.ui.message;

import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;

public class VoiceCallActivity extends BaseLoadingFragmentActivity {

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
