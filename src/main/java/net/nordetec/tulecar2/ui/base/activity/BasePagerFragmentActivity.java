/*
 * Hosts a ViewPager with id tule_layout_viewpager, backed by a FragmentAdapter over mFragments.
 * The list is created in initConfig. The subclass fills it in initViews_BasePagerFragmentActivity
 * before the adapter is built. The offscreen limit is set to the page count, so every page stays
 * loaded. Later list changes need notifyDataSetChanged. Selecting a page forwards its index to
 * setCurrentFragment.
 */
package net.nordetec.tulecar2.ui.base.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.base.fragment.FragmentAdapter;

public abstract class BasePagerFragmentActivity extends BaseLoadingFragmentActivity {
	private ViewPager mViewPager;
	private List<Fragment> mFragments;
	private FragmentAdapter mPagerAdapter;

	@Override
	protected void initConfig() {
		super.initConfig();
		// Add and remove calls are ignored while the list is null, that is, before this runs and
		// after release.
		mFragments = new ArrayList<Fragment>();
	}

	@Override
	protected final void initViews_BaseLoadingFragmentActivity() {
		// Runs first so the fragments are already in the list when the adapter is created; three
		// added fragments give an offscreen limit of 3.
		initViews_BasePagerFragmentActivity();
		mViewPager = (ViewPager) findViewById(R.id.tule_layout_viewpager);
		// If the layout has no such view, no adapter is made: setCurrentItem does nothing and
		// getCurrentItem returns -1.
		if (mViewPager != null) {
			mPagerAdapter = new FragmentAdapter(mFragmentManager, mFragments);
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
			mViewPager.setOnPageChangeListener(this);
		}
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		setCurrentFragment(position);
	}

	protected final void addFragment(Fragment fragment) {
		if (mFragments != null)
			mFragments.add(fragment);
	}

	protected final void addFragment(int index, Fragment fragment) {
		if (mFragments != null)
			mFragments.add(index, fragment);
	}

	/**
	 * Clamps the index: -2 becomes 0, and 7 with three fragments becomes 2. On an empty list it
	 * clamps to -1, and get throws.
	 */
	protected final Fragment getItemFragment(int index) {
		if (index < 0) {
			index = 0;
		}

		if (index > (mFragments.size() - 1)) {
			index = mFragments.size() - 1;
		}

		return mFragments.get(index);
	}

	protected final void removeFragment(Fragment fragment) {
		if (mFragments != null)
			mFragments.remove(fragment);
	}

	protected final void setCurrentItem(int index) {
		if (mViewPager != null) {
			mViewPager.setCurrentItem(index);
		}
	}

	protected final void notifyDataSetChanged() {
		if (mPagerAdapter != null) {
			mPagerAdapter.notifyDataSetChanged();
			if (mViewPager != null) {
				// The limit is raised again so newly added pages are also kept loaded.
				mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
			}
		}
	}

	protected final int getCurrentItem() {
		return mViewPager != null ? mViewPager.getCurrentItem() : -1;
	}

	protected final int getChildCount() {
		// Counts page views the pager currently holds, which can differ from the list size given
		// by getCount.
		return mViewPager != null ? mViewPager.getChildCount() : 0;
	}

	protected final int getCount() {
		return mFragments != null ? mFragments.size() : 0;
	}

	protected final int getIndex() {
		return mIdx;
	}

	@Override
	protected final void release_BaseLoadingFragmentActivity() {
		// The subclass cleanup runs first, then the pager is detached and the fragment list is
		// cleared and dropped.
		release_BasePagerFragmentActivity();
		if (mViewPager != null) {
			mViewPager.removeAllViews();
			mViewPager.setOnPageChangeListener(null);
			mViewPager = null;
		}

		mPagerAdapter = null;

		if (mFragments != null) {
			mFragments.clear();
			mFragments = null;
		}
	}

	protected abstract void initViews_BasePagerFragmentActivity();

	protected abstract void release_BasePagerFragmentActivity();
}
