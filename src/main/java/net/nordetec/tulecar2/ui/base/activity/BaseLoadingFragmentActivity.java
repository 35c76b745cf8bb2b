/*
 * Adds a LoadingLayout overlay for loading, no-data and failure states. The overlay is inflated
 * after the subclass builds its views. It is attached to the decor view only when
 * getLoadingViewParentId returns a positive id. With the default id of 0, the layout is still
 * created, so the show methods act on an unattached layout. A failure retry shows the loading
 * state again and calls loadData.
 */
package net.nordetec.tulecar2.ui.base.activity;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.widget.LoadingLayout;

public abstract class BaseLoadingFragmentActivity extends BaseTitleFragmentActivity implements LoadingLayout.OnLoadingAction {
	protected LoadingLayout mLoadingLayout;

	@Override
	protected final void initViews_BaseTitleFragmentActivity() {
		// Runs before the layout is inflated, so show calls made from here find mLoadingLayout
		// null and do nothing.
		initViews_BaseLoadingFragmentActivity();
		mLoadingLayout = (LoadingLayout) LayoutInflaterUtils.inflateView(this, R.layout.tule_layout_loading);
		int parentId = getLoadingViewParentId();
		// Only a positive id attaches the overlay and registers this activity for the retry
		// callback.
		if (parentId > 0) {
			mLoadingLayout.attachView(getWindow().getDecorView(), parentId);
			mLoadingLayout.setOnLoadingAction(this);
		}
	}

	/**
	 * Subclasses override this to return the id of the container that hosts the overlay.
	 */
	protected int getLoadingViewParentId() {
		return 0;
	}

	protected void showLoading() {
		showLoading(0);
	}

	protected void showLoading(int marginTop) {
		if (mLoadingLayout != null) {
			mLoadingLayout.showLoadingMarginTop(marginTop);
		}
	}

	protected void hideLoadingLayout() {
		if (mLoadingLayout != null) {
			mLoadingLayout.hideLoadingLayout();
		}
	}

	protected void showNoData(String noDataString, int drawableTopId) {
		if (mLoadingLayout != null) {
			mLoadingLayout.showNodata(noDataString, drawableTopId);
		}
	}

	protected void showNoData(String noDataString) {
		showNoData(noDataString, -1);
	}

	protected void showNoData(int marginTop, int loadingImageBackgroundId, String noDataString, int drawableTopId) {
		if (mLoadingLayout != null) {
			mLoadingLayout.showNodata(marginTop, loadingImageBackgroundId, noDataString, drawableTopId);
		}
	}

	protected void showLoadFail() {
		// Uses a top margin of 0 and passes -1 as the image id.
		showLoadFail(0, -1);
	}

	protected void showLoadFail(int markinTop, int failImageId) {
		if (mLoadingLayout != null) {
			mLoadingLayout.showLoadFailMarginTop(markinTop, failImageId);
		}
	}

	protected void setLoadingBg(int resId) {
		if (mLoadingLayout != null) {
			mLoadingLayout.setBackgroundResource(resId);
		}
	}

	@Override
	protected final void release_BaseTitleFragmentActivity() {
		// Subclass cleanup runs while mLoadingLayout still exists; the layout is cleared and
		// dropped afterwards.
		release_BaseLoadingFragmentActivity();
		if (mLoadingLayout != null) {
			mLoadingLayout.removeAllViews();
			mLoadingLayout = null;
		}
	}

	@Override
	public void onLoadingFail() {
		// Retry path: the loading state is shown before reloading with the activity context.
		showLoading();
		loadData(mContext);
	}

	protected abstract void initViews_BaseLoadingFragmentActivity();

	protected abstract void release_BaseLoadingFragmentActivity();
}
