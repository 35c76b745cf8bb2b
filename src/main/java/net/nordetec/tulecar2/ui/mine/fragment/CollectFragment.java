/*
 * Shows the signed-in user's collected forum posts in a vertical list with pull-refresh and
 * load-more both turned off. Both initData and loadData call refresh, which posts the user's login
 * id. On success it appends the forum items of the first result entry to the list the adapter was
 * built on in initViews, then notifies the adapter. An empty result swaps in the no-collect image,
 * and a failed request shows the no-network image. The callback uses the adapter created in
 * initViews, so that adapter must exist before any response arrives.
 */
package net.nordetec.tulecar2.ui.mine.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.CollectForumModel;
import net.nordetec.tulecar2.bean.CollectListModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.CollectListParamsBean;
import net.nordetec.tulecar2.bean.net.Params.MyCollectParams;
import net.nordetec.tulecar2.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.tulecar2.ui.mine.adapter.MineCollectAdapter;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.view.XRecycleView.XRecyclerView;

import org.xutils.view.annotation.ViewInject;

public class CollectFragment extends BaseLoadingFragment {

    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;

    /**
     * The same list object is given to the adapter in initViews, and refresh fills it in place
     * before calling notifyDataSetChanged.
     */
    private List<CollectForumModel> list = new ArrayList<>();
    private MineCollectAdapter mineCollectAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_collect_forum;
    }

    @Override
    protected int getLoadingViewParentId() {
        return R.id.loadingLL;
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }

    @Override
    protected void initViews(View v) {

        // Marks the list as having no further pages and disables both gestures, so rows change
        // only through refresh.
        recyclerView.setNoMore(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);

        // The list is still empty here; rows appear once refresh adds the server's items.
        mineCollectAdapter = new MineCollectAdapter(list, getActivity());
        recyclerView.setAdapter(mineCollectAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        refresh();
    }


    @Override
    protected void loadData(Context context) {
        super.loadData(context);
        refresh();
    }

    private void refresh() {
        // The request body holds only the login id from the stored user info, as {"loginId":
        // <id>}.
        String loginId = Constant.getUserInfo().getLoginId();
        Map<String, String> map = new HashMap<>();
        map.put("loginId", loginId);
        new MyCollectParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CollectListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CollectListParamsBean> bean) {
                super.onSuccess(bean);
                List<CollectListModel> data = bean.getResult().getData();
                // If data is null or empty, the no-collect image is shown as for an empty
                // collection.
                if (data != null && data.size() > 0) {
                    data.get(0).getMyConForumCard();
                    data.get(0).getMyPraise();
                    // Only data.get(0) is read; any further entries in the result are ignored.
                    List<CollectForumModel> myConForum = data.get(0).getMyConForum();
                    if (myConForum != null && myConForum.size() > 0) {
                        // The loading layout is hidden only when there are rows to show; every
                        // other success path goes to showNodata instead.
                        hideLoadingLayout();
                        list.addAll(myConForum);
                        mineCollectAdapter.notifyDataSetChanged();
                    }else{
                        showNodata("", R.drawable.icon_no_collect);
                    }
                }else{
                    showNodata("", R.drawable.icon_no_collect);
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                // On failure the no-network image takes the place of the list.
                showLoadFail(R.drawable.icon_no_net);
            }
        }).post();

    }

}
