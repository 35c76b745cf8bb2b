/*
 * Shows a list of forum posts (ForumCardModel) in an XRecyclerView, with a ForumDetailHeadView as
 * its header. Loading is handed to ForumDetailAllFragmentHelper, which receives the shared list,
 * the adapter, the recycler view, the header and this fragment. The fragment exposes hideloadView,
 * netFail, netNoData and finishLoadOrRefresh for the helper to use. The "fromActivity" argument
 * picks the source: paged posts of one forum, or a single load of collected or self-published
 * posts with refresh and load-more turned off. Pull-to-refresh resets paging to page 1, and
 * load-more advances it one page.
 */
package net.nordetec.tulecar2.ui.forum.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.ForumCardModel;
import net.nordetec.tulecar2.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.tulecar2.ui.forum.Helper.ForumDetailAllFragmentHelper;
import net.nordetec.tulecar2.ui.forum.adapter.ForumDetailAllAdapter;
import net.nordetec.tulecar2.view.XRecycleView.XRecyclerView;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 全部车评碎片类
 */
public class ForumDetailAllFragment extends BaseLoadingFragment {

    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;

    private ForumDetailHeadView forumDetailHeadView;
    private ForumDetailAllAdapter detailAllAdapter;
    private ForumDetailAllFragmentHelper helper;//数据帮助类加载数据
    /**
     * One-based page number; onRefresh sets it back to 1 and onLoadMore increments it.
     */
    private int page = 1;//当前页
    /**
     * Sent with every paged forum request, so each page brings at most 5 posts.
     */
    private final int pageSize = 5;//页面大小
    private LoadingListener loadingListener;
    /**
     * The same list instance is given to both the adapter and the helper, so the helper fills what
     * the adapter displays.
     */
    private List<ForumCardModel> forumCardModelList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.frag_forun_detail_all;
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // A static nested listener holds an explicit reference to the fragment and changes its
        // paging fields directly.
        loadingListener = new LoadingListener(this);
        recyclerView.setLoadingListener(loadingListener);
        forumDetailHeadView = new ForumDetailHeadView(getActivity());
        recyclerView.addHeaderView(forumDetailHeadView.getView());
        // The "id" argument is used both by the adapter and as the forum id for paged requests.
        detailAllAdapter = new ForumDetailAllAdapter(forumCardModelList,getActivity(),getArguments().getString("id"));
        recyclerView.setAdapter(detailAllAdapter);


        // The helper must be created after the adapter and header it receives, and before
        // loadData, which calls it.
        helper = new ForumDetailAllFragmentHelper(forumCardModelList,detailAllAdapter,recyclerView,forumDetailHeadView,this);
        loadData();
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

    /**
     * The base class's reload hook fetches again using whatever page is current.
     */
    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        loadData();
    }

    private void loadData(){
        String fromActivity = getArguments().getString("fromActivity");
        // Calling equals on the literal means a missing "fromActivity" argument matches no branch
        // and loads nothing.
        if("ForumDetailActivity".equals(fromActivity)){
            //取车论坛数据
            helper.loadDataFromForumDetailActivity(getArguments().getString("id"),pageSize,page);
        }else if("MyColllectViewActivity".equals(fromActivity)){
            //取车论坛数据
            recyclerView.setNoMore(true);
            // Collection and self-published lists come in a single request, so load-more and
            // refresh are switched off before loading.
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
            helper.loadDataFromForumMyColllectViewActivity();
        }else if("MinePublishActivity".equals(fromActivity)){
            //取车论坛数据
            recyclerView.setNoMore(true);
            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setPullRefreshEnabled(false);
            helper.loadDataFromForumMinePublishActivity(getArguments().getString("loginId"));
        }
    }

    /**
     * Both indicators are ended because the caller does not say whether a refresh or a load-more
     * just finished.
     */
    public void finishLoadOrRefresh(){
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    //回调
    private static class LoadingListener implements XRecyclerView.LoadingListener {
        ForumDetailAllFragment forumDetailAllFragment;

        public LoadingListener(ForumDetailAllFragment forumDetailAllFragment) {
            this.forumDetailAllFragment = forumDetailAllFragment;
        }

        @Override
        public void onRefresh() {
            // Refresh goes back to page 1 and turns load-more back on, since an earlier end of
            // data may have switched it off through setNoMore.
            forumDetailAllFragment.page = 1;
            forumDetailAllFragment.recyclerView.setNoMore(false);
            forumDetailAllFragment.recyclerView.setLoadingMoreEnabled(true);
            forumDetailAllFragment.loadData();
        }

        @Override
        public void onLoadMore() {
            LogUtil.e("onLoadMore()");
            // The page is advanced before loading; for example, with page 1 the next request asks
            // for page 2, which is items 6 to 10 at 5 per page.
            forumDetailAllFragment.page++;
            forumDetailAllFragment.loadData();
        }
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }
}
