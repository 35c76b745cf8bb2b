/*
 * ViewPager adapter whose pages are exactly the fragments in the given list, in list order.
 * getCount reports the list size, and getItem returns the fragment at that position.
 */
package net.nordetec.tulecar2.ui.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 fragment 适配器，页面即列表中的 fragment
 */
public class FragmentAdapter extends FragmentPagerAdapter {
	/**
	 * The caller's list is held as given, so changes to it affect the count the adapter reports.
	 */
	private List<Fragment> mFragments;

	public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when no fragment for that position is already in
		// the manager.
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
