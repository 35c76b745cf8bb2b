/*
 * Main screen that hosts five tab fragments in the base pager activity and keeps them in step with
 * a custom bottom tab bar. addFragments creates the fragments and adds them in order: forum,
 * message, family, contact, mine. initData builds MainBottomView from main_bottom_ll and hides the
 * action bar. When a page is swiped, onPageSelected moves the bar's highlight; when a tab is
 * tapped, the bar calls setCurrent, which switches the pager page.
 */
package net.nordetec.tulecar2.ui.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.ui.base.activity.BasePagerFragmentActivity;
import net.nordetec.tulecar2.ui.main.fragment.MainContactFragment;
import net.nordetec.tulecar2.ui.main.fragment.MainFamilyFragment;
import net.nordetec.tulecar2.ui.main.fragment.MainForumFragment;
import net.nordetec.tulecar2.ui.main.fragment.MainMessageFragment;
import net.nordetec.tulecar2.ui.main.fragment.MainMineFragment;
import net.nordetec.tulecar2.view.MainBottomView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

public class MainActivity extends BasePagerFragmentActivity implements MainBottomView.MainBottomViewCallBack {

    @ViewInject(R.id.main_bottom_ll)
    private LinearLayout main_bottom_ll;
    /**
     * Created in initData; it stays null until then, so onPageSelected and getMainBottomView rely
     * on initData having run.
     */
    private MainBottomView mainBottomView;

    private MainForumFragment mainForumFragment;
    private MainMessageFragment mainMessagaFragment;
    private MainFamilyFragment mainFamilyFragment;
    private MainContactFragment mainContactFragment;
    private MainMineFragment mainMineFragment;

    @Override
    public void PushMessage(MessageModel object) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    /**
     * The order of these addFragment calls is the order of the pages, and the tab positions in
     * MainBottomView have to match it.
     */
    @Override
    protected void addFragments() {
        mainForumFragment = new MainForumFragment();
        mainMessagaFragment = new MainMessageFragment();
        mainFamilyFragment = new MainFamilyFragment();
        mainContactFragment = new MainContactFragment();
        mainMineFragment = new MainMineFragment();
        addFragment(mainForumFragment);
        addFragment(mainMessagaFragment);
        addFragment(mainFamilyFragment);
        addFragment(mainContactFragment);
        addFragment(mainMineFragment);
    }

    @Override
    protected int getLoadingViewParentId() {
        return 0;
    }

    @Override
    protected void initViews_BasePagerFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        // The activity is passed twice, once as the context and once as the MainBottomViewCallBack
        // whose setCurrent receives tab taps.
        mainBottomView = new MainBottomView(main_bottom_ll, this, this);
        setActionBarLayoutVisibility(View.GONE);

    }

    /**
     * The messages tab shows its unread count on the bar.
     */
    public MainBottomView getMainBottomView() {
        return mainBottomView;
    }

    /**
     * Swiping pages reaches the bar only through this method, which moves its highlighted tab to
     * the new position.
     */
    @Override
    public void onPageSelected(int position) {
        LogUtil.e(" position = " + position);
        mainBottomView.setPositon(position);
    }


    @Override
    protected void release_BasePagerFragmentActivity() {

    }

    /**
     * Called back by MainBottomView when a tab is tapped, and forwards the tab position to the
     * pager.
     */
    @Override
    public void setCurrent(int positon) {
        setCurrentItem(positon);
    }


    /**
     * Logs the new capture state after the base activity has handled the change.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
        LogUtil.e(hasCapture + "");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
