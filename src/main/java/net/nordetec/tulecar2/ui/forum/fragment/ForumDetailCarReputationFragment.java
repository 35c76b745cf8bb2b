/*
 * Shows a car's reputation entries (PraiseModel) in an XRecyclerView, with a
 * ForumReputationHeadView header for the score summary. initData sets up the list and then starts
 * two separate loads: loadNetDate fills the list through ForumDetailCarReputationHelper, and
 * loadPoint fills the header. The "fromActivity" argument picks the source for both. Only the
 * forum-detail source pages its results and asks for header scores; the collection and
 * self-published sources load once and hide the header. Pull-to-refresh is off from the start,
 * while load-more advances the page for the forum source.
 */
package net.nordetec.tulecar2.ui.forum.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.ForumPointModel;
import net.nordetec.tulecar2.bean.PraiseModel;
import net.nordetec.tulecar2.bean.net.Params.SelectPraiseNumParams;
import net.nordetec.tulecar2.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.tulecar2.ui.forum.Helper.ForumDetailCarReputationHelper;
import net.nordetec.tulecar2.ui.forum.adapter.ForumDetailReputationAdapter;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.view.XRecycleView.XRecyclerView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 车口碑碎片类
 */
public class ForumDetailCarReputationFragment extends BaseLoadingFragment {
    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;

    private ForumReputationHeadView reputationHeadView;
    private ForumDetailReputationAdapter reputationAdapter;
    private ForumDetailCarReputationHelper helper;//数据帮助类加载数据

    private LoadingListener loadingListener;
    /**
     * The same list instance is shared by the adapter and the helper, so the helper's changes
     * appear in the list.
     */
    private List<PraiseModel> praiseModelList = new ArrayList<>();
    /**
     * One-based page number, reset by onRefresh and incremented by onLoadMore.
     */
    private int page = 1;
    /**
     * Number of entries asked for on each page.
     */
    private int pageSize=5;
    @Override
    protected int getLayoutId() {
        return R.layout.frag_forun_detail_car_reputation;
    }

    @Override
    protected void initViews(View convertView) {
    }

    @Override
    protected int getLoadingViewParentId() {
        return R.id.loadingLL;
    }

    @Override
    protected void initData() {
        super.initData();
        // The listener is created before it is handed to the recycler view below.
        this.loadingListener = new LoadingListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(loadingListener);

        // Pull refresh is turned off for every source; load-more stays on unless a branch in
        // loadNetDate turns it off.
        recyclerView.setPullRefreshEnabled(false);

        reputationHeadView = new ForumReputationHeadView(getActivity());
        recyclerView.addHeaderView(reputationHeadView.getView());
        reputationAdapter = new ForumDetailReputationAdapter(praiseModelList,getActivity());
        recyclerView.setAdapter(reputationAdapter);


        // The helper gets no header view, because the header is filled separately by loadPoint.
        helper = new ForumDetailCarReputationHelper(praiseModelList,reputationAdapter,recyclerView,this);
        // The list and header requests are independent of each other, so they can finish in either
        // order.
        loadNetDate();
        loadPoint();
    }

    public void hideloadView(){
        hideLoadingLayout();
    }

    public void netFail(){
        showLoadFail(R.drawable.icon_no_net);
    }

    public void netNoData(){
        showLoadFail(R.drawable.icon_no_forum);
    }

    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        // A retry from the base class reloads both the list and the header scores.
        loadNetDate();
        loadPoint();
    }

    private void loadPoint(){
        String fromActivity = getArguments().getString("fromActivity");
        // Only the forum-detail source fetches scores; equals on the literal also covers a missing
        // argument.
        if("ForumDetailActivity".equals(fromActivity)){
            Map<String, String> apiMap = new HashMap<String, String>();
            apiMap.put("forumId", getArguments().getString("id"));
            new SelectPraiseNumParams(apiMap, new HttpUtil.HttpUserCallbackWrapper<ForumPointModel>() {
                @Override
                public void onSuccess(ForumPointModel forumPointModel) {
                    super.onSuccess(forumPointModel);
                    // The header is filled only when the request succeeds; on failure it keeps
                    // whatever it showed before.
                    reputationHeadView.addDate(forumPointModel);
                }

            }).post();

        }else if("MyColllectViewActivity".equals(fromActivity)){
            // The collection and self-published screens have no score summary, so the header is
            // hidden.
            reputationHeadView.getView().setVisibility(View.GONE);
        }else if("MinePublishActivity".equals(fromActivity)){
            reputationHeadView.getView().setVisibility(View.GONE);
        }
    }

    public void loadNetDate(){
        String fromActivity = getArguments().getString("fromActivity");
        if("ForumDetailActivity".equals(fromActivity)){
            //取车论坛数据
            helper.loadDataFromForumDetailActivity(getArguments().getString("id"),pageSize,page);
        }else if("MyColllectViewActivity".equals(fromActivity)){
            //取车论坛数据
            recyclerView.setNoMore(true);
            // These sources arrive in one request, so paging and refresh are switched off before
            // loading.
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
            helper.loadDataFromForumMyColllectViewActivity();
        }else if("MinePublishActivity".equals(fromActivity)){
            //取车论坛数据
            recyclerView.setNoMore(true);
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
            // Unlike the forum branch, this call passes no id, so it depends on whatever the
            // helper uses for the current user.
            helper.loadDataFromForumMinePublishActivity();
        }
    }

    /**
     * Both indicators are ended because the caller does not say which of the two loads just
     * finished.
     */
    public void finishLoadOrRefresh(){
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    //回调
    private static class LoadingListener implements XRecyclerView.LoadingListener {
        ForumDetailCarReputationFragment forumDetailCarReputationFragment;

        public LoadingListener(ForumDetailCarReputationFragment forumDetailCarReputationFragment) {
            this.forumDetailCarReputationFragment = forumDetailCarReputationFragment;
        }

        @Override
        public void onRefresh() {
            // Refresh returns to the first page and turns load-more back on after a possible
            // earlier setNoMore(true).
            forumDetailCarReputationFragment.page = 1;
            forumDetailCarReputationFragment.recyclerView.setNoMore(false);
            forumDetailCarReputationFragment.recyclerView.setLoadingMoreEnabled(true);
            forumDetailCarReputationFragment.loadNetDate();
        }

        @Override
        public void onLoadMore() {
            LogUtil.e("onLoadMore()");
            // The page is advanced before the request, so page 1 becomes 2 and the next 5 entries
            // are fetched.
            forumDetailCarReputationFragment.page++;
            forumDetailCarReputationFragment.loadNetDate();
        }
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }

}
