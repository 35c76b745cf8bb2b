/*
 * Sets up a vertical XRecyclerView with pull-to-refresh and load-more both enabled, a
 * MessageInfoAdapter, and the activity itself as the loading listener. A refresh gesture is ended
 * straight away in onRefresh without fetching anything, and the paging fields start at page 1 with
 * the shared page size.
 */
package net.nordetec.tulecar2.ui.message.activity;

import android.support.v7.widget.LinearLayoutManager;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.message.adapter.MessageInfoAdapter;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.view.XRecycleView.XRecyclerView;

import org.xutils.view.annotation.ViewInject;

/**
 * Paged message list. It is itself the refresh and load-more listener registered in initData.
 */
public class MessageInfoActivity extends BaseLoadingFragmentActivity implements XRecyclerView.LoadingListener {
    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    private int currrentPage = 1;
    private int pageSize = Constant.PAGE_SIZE;
    private MessageInfoAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_info;
    }
    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }
    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // Starts the list in the state where more pages may follow, which goes together with
        // enabling load-more on the next line.
        recyclerView.setNoMore(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener(this);
        adapter = new MessageInfoAdapter(this,null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    public void onRefresh() {
        // Called at once so the pull-down header returns; without it the refresh indicator would
        // keep showing.
        recyclerView.refreshComplete();
    }
    @Override
    public void onLoadMore() {

    }

    private void loadNetData(){
    }

}
