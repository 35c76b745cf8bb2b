/*
 * Activity layer that binds the optional title bar with id base_title_ll. It hands the bar this
 * activity as its basic action handler and adds subclass menus to it. Title and menu calls are
 * guarded by the null check, so layouts without the bar still work.
 */
package net.nordetec.tulecar2.ui.base.activity;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.widget.actionbar.ActionbarNormalLayout;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuItem;

/**
 * 带标题栏的页面：布局中 id 为 base_title_ll 的 ActionbarNormalLayout。
 * 没有标题栏的布局里，标题和菜单方法什么也不做。
 */
public abstract class BaseTitleFragmentActivity extends BaseDlgLoadingFragmentActivity {
	private ActionbarNormalLayout mActionbarLayout;

	/**
	 * Final so the bar is always bound before subclasses set up their own views.
	 */
	@Override
	protected final void initViews_BaseHandlerFragmentActivity() {
		mActionbarLayout = (ActionbarNormalLayout) findViewById(R.id.base_title_ll);
		if (mActionbarLayout != null) {
			mActionbarLayout.setActionbarBasicAction(this);
			// Skipped when the layout has no bar, so addActionbarMenus is never called in that
			// case.
			addActionbarMenus();
		}
		initViews_BaseTitleFragmentActivity();
	}

	/**
	 * 子类在这里 addMenuItem
	 */
	public void addActionbarMenus() {

	}

	protected void addMenuItem(ActionbarMenuItem... menuItems) {
		if (mActionbarLayout != null) {
			mActionbarLayout.addMenuItem(menuItems);
		}
	}

	protected void setActionBarLayoutVisibility(int visibility) {
		if (mActionbarLayout != null) {
			mActionbarLayout.setVisibility(visibility);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		// Also updates the activity's own title, so framework code that reads it sees the same
		// text.
		super.setTitle(title);
		if (mActionbarLayout != null) {
			mActionbarLayout.setTitle(title);
		}
	}

	/**
	 * The bar's close action ends the activity.
	 */
	@Override
	public void onCloseAction() {
		finish();
	}

	@Override
	protected final void release_BaseDlgLoadingFragmentActivity() {
		release_BaseTitleFragmentActivity();
		// Cleared only after the subclass release, so subclasses can still use the bar while
		// releasing.
		mActionbarLayout = null;
	}

	protected abstract void initViews_BaseTitleFragmentActivity();

	protected abstract void release_BaseTitleFragmentActivity();
}
