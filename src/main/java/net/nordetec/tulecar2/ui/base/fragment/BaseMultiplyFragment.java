/*
 * Tracks which of several child fragments is selected. initViews takes the child FragmentManager
 * before addFragments runs, and setCurrentFragment deselects the old index before selecting the
 * new one.
 */
package net.nordetec.tulecar2.ui.base.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

public abstract class BaseMultiplyFragment extends BaseLoadingFragment {
	/**
	 * -1 before any selection, so the first setCurrentFragment calls setSelection(-1, false) and
	 * subclasses must accept -1.
	 */
	private int mIdx = -1;
	protected FragmentManager mFragmentManager;
	
	@Override
	protected void initViews(View convertView) {
		mFragmentManager = getChildFragmentManager();
		addFragments();
	}
	
	public abstract void addFragments();
	
	protected abstract void setSelection(int position, boolean isSeleted);
	
	protected void setCurrentFragment(int idx) {
		// Selecting the current index again skips the deselect but still repeats setSelection(idx,
		// true).
		if(mIdx != idx)
			setSelection(mIdx, false);
		mIdx = idx;
		setSelection(mIdx, true);
	}
	
	@Override
	protected void releaseBaseLoadingFragment() {
		mFragmentManager = null;
		releaseBaseMultiplyFragment();
	}
	
	protected abstract void releaseBaseMultiplyFragment();
	
	public int getCurrentItem() {
		return mIdx;
	}
}
