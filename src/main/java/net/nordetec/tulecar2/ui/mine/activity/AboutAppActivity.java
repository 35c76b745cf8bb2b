/*
 * Static about screen: it supplies the layout and sets the title in initData, and leaves the
 * view-setup and release hooks empty because nothing here is created or freed.
 */
package net.nordetec.tulecar2.ui.mine.activity;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;

public class AboutAppActivity extends BaseLoadingFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_app;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("关于");
    }
}
