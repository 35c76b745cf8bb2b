/*
 * Shows the current user's published posts as two swipeable pages, one per fragment. addFragments
 * writes a source tag and the user's login id into the activity's own intent, then gives each
 * fragment a copy of those extras as arguments. The visible page is tracked in mCurrentOption,
 * which both the swipe callback and the two tab tap handlers update. Each of these also sets the
 * indicator bars and the tab text selection to match the page. initData marks the first tab as
 * selected and then sends a request for the user's publish list.
 */
package net.nordetec.tulecar2.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.ForumCardModel;
import net.nordetec.tulecar2.bean.PraiseModel;
import net.nordetec.tulecar2.bean.PublishListModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.MyPublishParams;
import net.nordetec.tulecar2.bean.net.PublishListParamsBean;
import net.nordetec.tulecar2.ui.base.activity.BasePagerFragmentActivity;
import net.nordetec.tulecar2.ui.forum.fragment.ForumDetailAllFragment;
import net.nordetec.tulecar2.ui.forum.fragment.ForumDetailCarReputationFragment;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MinePublishActivity extends BasePagerFragmentActivity {
	@ViewInject(R.id.activity_order_flag_uncomplete)
	private View flag1;
	@ViewInject(R.id.activity_order_flag_complete)
	private View flag2;
	@ViewInject(R.id.tv_news)
	private TextView view2;
	@ViewInject(R.id.tv_fav)
	private TextView view3;

	private ForumDetailAllFragment forumDetailAllFragment;
	private ForumDetailCarReputationFragment forumDetailCarReputationFragment;
	/**
	 * Index of the page on screen, 0 or 1. It is shared by onPageSelected and the tap handlers, so
	 * a tap on the tab already showing does nothing.
	 */
	private int mCurrentOption = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mine_publish;
	}

	@Override
	protected void initViews_BasePagerFragmentActivity() {

	}

	@Override
	protected void release_BasePagerFragmentActivity() {
	}

	@Override
	protected void addFragments() {
		// These extras must be written before the getExtras() calls below, because each fragment
		// receives a snapshot bundle taken at that point.
		getIntent().putExtra("fromActivity", "MinePublishActivity");
		getIntent().putExtra("loginId", Constant.getUserInfo().getLoginId());
		forumDetailAllFragment = new ForumDetailAllFragment();
		forumDetailCarReputationFragment = new ForumDetailCarReputationFragment();
		forumDetailAllFragment.setArguments(getIntent().getExtras());
		forumDetailCarReputationFragment.setArguments(getIntent().getExtras());
		// The order in which fragments are added sets their page index: the all-posts fragment is
		// page 0 (tv_news tab) and the reputation fragment is page 1 (tv_fav tab).
		addFragment(forumDetailAllFragment);
		addFragment(forumDetailCarReputationFragment);
	}

	@Override
	protected void initData() {
		super.initData();
		setTitle("我的发表");
		// Only the text selection is set for the starting page here; the flag views change on the
		// first page switch.
		view2.setSelected(true);
		initDataView();
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		mCurrentOption = position;
		switch (position) {
			case 0:
				flag1.setVisibility(View.VISIBLE);
				flag2.setVisibility(View.INVISIBLE);
				view2.setSelected(true);
				view3.setSelected(false);
				break;
			case 1:
				flag1.setVisibility(View.INVISIBLE);
				flag2.setVisibility(View.VISIBLE);
				view2.setSelected(false);
				view3.setSelected(true);
				break;
		}
	}

	@Event(value = {R.id.tv_news})
	private void getnews(View view) {
		if (mCurrentOption != 0) {
			mCurrentOption = 0;
			flag1.setVisibility(View.VISIBLE);
			flag2.setVisibility(View.INVISIBLE);
			setCurrentItem(mCurrentOption);
			view2.setSelected(true);
			view3.setSelected(false);
		}
	}

	@Event(value = {R.id.tv_fav})
	private void getfav(View view) {
		if (mCurrentOption != 1) {
			mCurrentOption = 1;
			flag1.setVisibility(View.INVISIBLE);
			flag2.setVisibility(View.VISIBLE);
			setCurrentItem(mCurrentOption);
			view2.setSelected(false);
			view3.setSelected(true);
		}
	}

	/**
	 * Posts the login id to the publish-list request. The callback reads the card and praise lists
	 * from the first result element only.
	 */
	public void initDataView() {
		String loginId = Constant.getUserInfo().getLoginId();
		Map<String, String> mapBean = new HashMap<>();
		mapBean.put("loginId", loginId);
		new MyPublishParams(mapBean, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PublishListParamsBean>>() {
			@Override
			public void onSuccess(BaseHttpBean<PublishListParamsBean> httpBean) {
				super.onSuccess(httpBean);
				List<PublishListModel> dataOrders = httpBean.getResult().getData();
				// A null or empty data list skips all reading, so get(0) is never called on an
				// empty list.
				if (dataOrders != null && dataOrders.size() > 0) {
					List<ForumCardModel> dataPlate = dataOrders.get(0).getForumCardData();
					List<PraiseModel> dataTopic = dataOrders.get(0).getPraiseData();
					if (dataPlate != null && dataPlate.size() > 0) {

					}
					if (dataTopic != null && dataTopic.size() > 0) {
					}
				}
			}

		}).post();
	}
}
