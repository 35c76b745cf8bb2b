/*
 * Shows the activity_mine_info layout in the base loading activity; its view setup and release
 * hooks are empty, so all content comes from the layout.
 */
package net.nordetec.tulecar2.ui.mine.activity;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;

/**
 * 我的资料页面
 */
public class MineInfoActivity extends BaseLoadingFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }


}
