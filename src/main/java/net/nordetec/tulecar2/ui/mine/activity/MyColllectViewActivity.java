/*
 * Collection screen that pages across three fragments and drives a matching three-tab header.
 * addFragments copies the intent extras, including a source tag, into each fragment's arguments.
 * The add order fixes which page each tab opens. The current page index is kept in mCurrentOption,
 * shared by the swipe callback and the tap handlers. Every path shows exactly one indicator flag
 * and selects exactly one tab label for that index.
 */
package net.nordetec.tulecar2.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.base.activity.BasePagerFragmentActivity;
import net.nordetec.tulecar2.ui.forum.fragment.ForumDetailAllFragment;
import net.nordetec.tulecar2.ui.forum.fragment.ForumDetailCarReputationFragment;
import net.nordetec.tulecar2.ui.mine.fragment.CollectFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MyColllectViewActivity extends BasePagerFragmentActivity {
	@ViewInject(R.id.tv_hot)
	private TextView view1;
	@ViewInject(R.id.tv_news)
	private TextView view2;
	@ViewInject(R.id.tv_fav)
	private TextView view3;
	@ViewInject(R.id.activity_order_flag_all)
	private View flag0;
	@ViewInject(R.id.activity_order_flag_uncomplete)
	private View flag1;
	@ViewInject(R.id.activity_order_flag_complete)
	private View flag2;
	private CollectFragment collectFragment;
	private ForumDetailAllFragment forumDetailAllFragment;
	private ForumDetailCarReputationFragment forumDetailCarReputationFragment;
	/**
	 * Current page, 0 to 2. The tap handlers compare against it to ignore taps on the tab already
	 * shown.
	 */
	private int mCurrentOption = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_colllect_view;
	}

	@Override
	protected void initViews_BasePagerFragmentActivity() {

	}

	@Override
	protected void release_BasePagerFragmentActivity() {
	}

	@Override
	protected void addFragments() {
		// The tag goes into the intent before the getExtras() snapshots below, so all three
		// fragments see it.
		getIntent().putExtra("fromActivity", "MyColllectViewActivity");
		collectFragment = new CollectFragment();
		forumDetailAllFragment = new ForumDetailAllFragment();
		forumDetailCarReputationFragment = new ForumDetailCarReputationFragment();
		collectFragment.setArguments(getIntent().getExtras());
		forumDetailAllFragment.setArguments(getIntent().getExtras());
		forumDetailCarReputationFragment.setArguments(getIntent().getExtras());
		// Page order: 0 is the collect fragment (tv_hot), 1 is all posts (tv_news), 2 is
		// reputation (tv_fav).
		addFragment(collectFragment);
		addFragment(forumDetailAllFragment);
		addFragment(forumDetailCarReputationFragment);
	}

	@Override
	protected void initData() {
		super.initData();
		setTitle("收藏");
		getIntent().putExtra("fromActivity", "MyColllectViewActivity");
		// Starts on the first page and selects its label. The flags are not touched here.
		setCurrentItem(0);
		view1.setSelected(true);
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		mCurrentOption = position;
		switch (position) {
			case 0:
				flag0.setVisibility(View.VISIBLE);
				flag1.setVisibility(View.INVISIBLE);
				flag2.setVisibility(View.INVISIBLE);
				view1.setSelected(true);
				view2.setSelected(false);
				view3.setSelected(false);
				break;
			case 1:
				flag0.setVisibility(View.INVISIBLE);
				flag1.setVisibility(View.VISIBLE);
				flag2.setVisibility(View.INVISIBLE);
				view1.setSelected(false);
				view2.setSelected(true);
				view3.setSelected(false);
				break;
			case 2:
				flag0.setVisibility(View.INVISIBLE);
				flag1.setVisibility(View.INVISIBLE);
				flag2.setVisibility(View.VISIBLE);
				view1.setSelected(false);
				view2.setSelected(false);
				view3.setSelected(true);
				break;
		}
	}

	@Event(value = {R.id.tv_hot})
	private void gethot(View view) {
		if (mCurrentOption != 0) {
			mCurrentOption = 0;
			flag0.setVisibility(View.VISIBLE);
			flag1.setVisibility(View.INVISIBLE);
			flag2.setVisibility(View.INVISIBLE);
			setCurrentItem(mCurrentOption);
			view1.setSelected(true);
			view2.setSelected(false);
			view3.setSelected(false);
		}
	}

	@Event(value = {R.id.tv_news})
	private void getnews(View view) {
		if (mCurrentOption != 1) {
			mCurrentOption = 1;
			flag0.setVisibility(View.INVISIBLE);
			flag1.setVisibility(View.VISIBLE);
			flag2.setVisibility(View.INVISIBLE);
			setCurrentItem(mCurrentOption);
			view1.setSelected(false);
			view2.setSelected(true);
			view3.setSelected(false);
		}
	}

	@Event(value = {R.id.tv_fav})
	private void getfav(View view) {
		if (mCurrentOption != 2) {
			mCurrentOption = 2;
			flag0.setVisibility(View.INVISIBLE);
			flag1.setVisibility(View.INVISIBLE);
			flag2.setVisibility(View.VISIBLE);
			setCurrentItem(mCurrentOption);
			view1.setSelected(false);
			view2.setSelected(false);
			view3.setSelected(true);
		}
	}
}
