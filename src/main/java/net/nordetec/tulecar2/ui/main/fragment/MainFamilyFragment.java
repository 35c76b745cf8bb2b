/*
 * Shows the family tab: an expandable list of grouped families, with a MainFamilyHeadView header
 * above it, inside a SwipeRefreshLayout. refresh runs two requests together, initGrouops for the
 * expandable groups and the header's own load. It is called from initData, from pull-to-refresh
 * and from push type 8. initGroupData turns the first response element into at most three sections
 * and redraws the adapter over the shared expandListViewList. A scroll listener lets the swipe
 * gesture start only when the list rests at its very top.
 */
package net.nordetec.tulecar2.ui.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.MainFamilyGroupModel;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.ui.base.fragment.BaseMultiplyFragment;
import net.nordetec.tulecar2.ui.myfamily.adapter.GreatNumberAdapter;
import net.nordetec.tulecar2.ui.myfamily.model.GroupBean;
import net.nordetec.tulecar2.ui.myfamily.model.MainGroupLHModel;
import net.nordetec.tulecar2.ui.myfamily.model.MyCarGroupLHBean;
import net.nordetec.tulecar2.ui.myfamily.model.params.GetGroupLHParams;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.widget.actionbar.ActionbarNormalLayout;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.ViewInject;

/**
 * 家族列表tab
 */
public class MainFamilyFragment extends BaseMultiplyFragment {


    @ViewInject(R.id.base_title_ll)
    private ActionbarNormalLayout mActionbarBasic;
    ActionbarMenuImageView mActionbarMenuImageView;

    @ViewInject(R.id.exlisview)
    private ExpandableListView exlisview;//靓号家族分组列表

    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;


    private List<MainFamilyGroupModel> list = new ArrayList<>();
    /**
     * Section list owned by greatNumberAdapter; initGroupData clears and refills it in place.
     */
    private List<GroupBean> expandListViewList = new ArrayList<>();
    private GreatNumberAdapter greatNumberAdapter;

    private MainFamilyHeadView mainFamilyHeadView;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_family;
    }


    @Override
    public void addFragments() {

    }

    @Override
    protected void setSelection(int idx, boolean show) {

    }

    @Override
    protected void releaseBaseMultiplyFragment() {

    }


    @Override
    protected void initViews(View convertView) {
        super.initViews(convertView);
        mActionbarBasic.hideBackBtn();
        mActionbarBasic.setActionbarBasicAction(this);

    }

    @Override
    protected void initData() {
        super.initData();
        mActionbarBasic.setTitle("家族");
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener());
        exlisview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 当不滚动时
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 判断滚动到顶部
                        int firstVisiblePosition = view.getFirstVisiblePosition();
                        // Refresh is switched off at every stop and turned back on only when the
                        // first row (the header counts as position 0) sits at the top with no
                        // offset. For example, stopping with position 3 first, or with position 0
                        // scrolled up a few pixels, leaves pull-to-refresh disabled.
                        swipeRefreshLayout.setEnabled(false);
                        if (firstVisiblePosition == 0) {
                            View firstVisibleItemView = view.getChildAt(0);
                            if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                                swipeRefreshLayout.setEnabled(true);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });
        // The header must exist before refresh runs at the end of this method, because refresh
        // also calls mainFamilyHeadView.refresh().
        mainFamilyHeadView = new MainFamilyHeadView(getActivity(), swipeRefreshLayout);
        // Added before setAdapter, which older ListView versions require for header views.
        exlisview.addHeaderView(mainFamilyHeadView.getView());

        greatNumberAdapter = new GreatNumberAdapter(expandListViewList, getActivity());
        exlisview.setAdapter(greatNumberAdapter);
        // A null indicator removes the default group expand arrow.
        exlisview.setGroupIndicator(null);


        refresh();
    }


    /**
     * Both requests share swipeRefreshLayout, so whichever answers first stops the spinner.
     */
    public void refresh() {
        initGrouops();
        mainFamilyHeadView.refresh();

    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        super.PushMessage(messageModel);
        switch (messageModel.getType()) {
            // 8: 刷新家族列表
            case 8:
                refresh();
                break;
        }
    }

    private class OnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            refresh();
        }
    }


    private void initGrouops() {
        new GetGroupLHParams(new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<MyCarGroupLHBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<MyCarGroupLHBean> response) {
                super.onSuccess(response);
                // The spinner stops on success and on failure alike.
                swipeRefreshLayout.setRefreshing(false);
                MyCarGroupLHBean result = response.getResult();
                if (result != null) {
                    //解析数据
                    List<MainGroupLHModel> data = result.getData();
                    // An empty or missing data list leaves the previous sections on screen,
                    // because initGroupData is the only place that clears them.
                    if (null != data && data.size() > 0) {
                        initGroupData(data);
                    }
                }
            }

            @Override
            public void onFail() {
                swipeRefreshLayout.setRefreshing(false);
                super.onFail();
            }
        }).post();
    }

    /**
     * 按三连、四连、五连靓号家族分组
     */
    private void initGroupData(List<MainGroupLHModel> data) {


        // Only the first element is read, and each of its three lists becomes a section only if it
        // is non-empty. For example, 2 sanGroupS, 0 siGroupS and 1 wuGroupS give two sections, 三连
        // then 五连.
        List<MainFamilyGroupModel> sanGroupS = data.get(0).getSanGroupS();
        List<MainFamilyGroupModel> siGroupS = data.get(0).getSiGroupS();
        List<MainFamilyGroupModel> wuGroupS = data.get(0).getWuGroupS();
        expandListViewList.clear();

        if (sanGroupS != null && sanGroupS.size() > 0) {
            GroupBean gb = new GroupBean("三连靓号家族", sanGroupS);
            expandListViewList.add(gb);
        }
        if (siGroupS != null && siGroupS.size() > 0) {
            GroupBean gb = new GroupBean("四连靓号家族", siGroupS);
            expandListViewList.add(gb);
        }
        if (wuGroupS != null && wuGroupS.size() > 0) {
            GroupBean gb = new GroupBean("五连靓号家族", wuGroupS);
            expandListViewList.add(gb);
        }
        greatNumberAdapter.notifyDataSetChanged();

    }


}
