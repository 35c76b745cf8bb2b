/*
 * Screen that supplies only its layout resource and leaves the base class's view setup and release
 * hooks empty.
 */
package net.nordetec.tulecar2.ui.forum.activity;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;

public class PraiseDetailsActivity extends BaseLoadingFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_praise_details;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

}
