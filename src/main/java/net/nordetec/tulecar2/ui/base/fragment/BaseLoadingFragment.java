/*
 * Gives fragments a shared overlay for loading, no-data and load-failure states. The LoadingLayout
 * is inflated while the fragment's view is built. It is attached and wired for retry only when
 * getLoadingViewParentId returns a positive id. Every show and hide method does nothing while
 * mLoadingLayout is null, which is also the case after release. A retry from the overlay shows the
 * spinner and calls loadData again, and the action bar callbacks are left empty for subclasses to
 * override.
 */
package net.nordetec.tulecar2.ui.base.fragment;

import android.view.View;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.widget.LoadingLayout;
import net.nordetec.tulecar2.widget.actionbar.ActionbarBasicLayout;

public abstract class BaseLoadingFragment extends BaseHandlerFragment implements LoadingLayout.OnLoadingAction, ActionbarBasicLayout.ActionbarBasicAction {
	protected LoadingLayout mLoadingLayout;
	@Override
	protected void addViewForConvertView(View convertView) {
		super.addViewForConvertView(convertView);
		addLoadingLayout(convertView, getLoadingViewParentId());
	}
	
	/**
	 * 0 leaves the overlay inflated but detached and without a retry listener; override this with
	 * the id of the view that should host it.
	 */
	protected int getLoadingViewParentId() {
		return 0;
	}
	
	protected final void addLoadingLayout(View convertView, int loadingViewParentId) {
		mLoadingLayout = (LoadingLayout) LayoutInflaterUtils.inflateView(mParent, R.layout.tule_layout_loading);
		if(loadingViewParentId > 0){
			mLoadingLayout.attachViewForFragment(convertView, loadingViewParentId);
			mLoadingLayout.setOnLoadingAction(this);
		}
	}
	
	protected void showLoading() {
		showLoadingMarginTop(0);
	}
	
	/**
	 * 默认值0。
	 * @param marginTop
	 */
	protected void showLoadingMarginTop(int marginTop) {
		if(mLoadingLayout != null)
			mLoadingLayout.showLoadingMarginTop(marginTop);
	}
	
	protected void hideLoadingLayout() {
		if(mLoadingLayout != null)
			mLoadingLayout.hideLoadingLayout();
	}
	
	protected void showNodata(String hint, int imgId) {
		// -1 goes for both margins, and the one-argument overload below also passes -1 as the
		// image id.
		showNodata(-1, -1, hint, imgId);
	}
	
	protected void showNodata(String hint) {
		showNodata(hint, -1);
	}
	
	protected void showNodata(int marginTop, int top, String hint, int imgId) {
		if(mLoadingLayout != null)
			mLoadingLayout.showNodata(marginTop, top, hint, imgId);
	}
	
	protected void showLoadFail() {
		if(mLoadingLayout != null)
			mLoadingLayout.showLoadFail(-1);
	}
	
	protected void showLoadFail(int imgId) {
		if(mLoadingLayout != null)
			mLoadingLayout.showLoadFail(imgId);
	}
	
	@Override
	public void onLoadingFail() {
		// Puts the spinner back before reloading with mParent.
		showLoading();
		loadData(mParent);
	}
	
	@Override
	protected final void releaseHandlerFragment() {
		// Subclass cleanup runs first, while mLoadingLayout is still set.
		releaseBaseLoadingFragment();
		if(mLoadingLayout != null) {
			mLoadingLayout.removeAllViews();
			mLoadingLayout = null;
		}
	}
	
	protected abstract void releaseBaseLoadingFragment();
	
	@Override
	public void onSearchAction(String key) {}
	
	@Override
	public void onCloseAction() {}
	
	@Override
	public void onMenuAction(int menuItemId) {}
}
