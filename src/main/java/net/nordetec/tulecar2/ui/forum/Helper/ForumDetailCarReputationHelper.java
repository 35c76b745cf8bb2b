/*
 * Loads praise entries from three different server requests into one list that a fragment's
 * adapter renders. Each loader builds a key-value map, posts it, and handles the reply in a
 * callback. The callback rewrites the shared list, notifies the adapter, and tells the fragment
 * which state to show: loaded, no data or failed. Only the forum-detail loader pages; the two user
 * loaders replace the list in one go with the first returned record's praise data.
 */
package net.nordetec.tulecar2.ui.forum.Helper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.bean.CollectListModel;
import net.nordetec.tulecar2.bean.ForumCardModel;
import net.nordetec.tulecar2.bean.PraiseModel;
import net.nordetec.tulecar2.bean.PublishListModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.CollectListParamsBean;
import net.nordetec.tulecar2.bean.net.ListPraiseParamsBean;
import net.nordetec.tulecar2.bean.net.Params.ListPraiseParams;
import net.nordetec.tulecar2.bean.net.Params.MyCollectParams;
import net.nordetec.tulecar2.bean.net.Params.MyPublishParams;
import net.nordetec.tulecar2.bean.net.PublishListParamsBean;
import net.nordetec.tulecar2.ui.forum.adapter.ForumDetailReputationAdapter;
import net.nordetec.tulecar2.ui.forum.fragment.ForumDetailCarReputationFragment;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.view.XRecycleView.XRecyclerView;

/**
 * Holds the list, adapter, recycler view and fragment shared by three loaders. Each loader fills
 * praiseModelList and refreshes reputationAdapter, so all three must keep the adapter bound to this
 * same list instance.
 */
public class ForumDetailCarReputationHelper {
    private List<PraiseModel> praiseModelList;//赞数据集合
    private ForumDetailReputationAdapter reputationAdapter;//赞适配器
    private XRecyclerView recyclerView;//共同使用的列表
    private ForumDetailCarReputationFragment forumDetailCarReputationFragment;//赞fragment

    /**
     * All four references are kept as given, and the loaders change praiseModelList in place, so
     * the caller must pass the same list instance the adapter displays.
     */
    public ForumDetailCarReputationHelper(List<PraiseModel> praiseModelList, ForumDetailReputationAdapter reputationAdapter, XRecyclerView recyclerView, ForumDetailCarReputationFragment forumDetailCarReputationFragment) {
        this.praiseModelList = praiseModelList;
        this.reputationAdapter = reputationAdapter;
        this.recyclerView = recyclerView;
        this.forumDetailCarReputationFragment = forumDetailCarReputationFragment;
    }

    /**
     * Pages through a forum's praise list: page 1 replaces the list and picks the empty or loaded
     * view, and later pages append. Example with pageSize 10: page 1 returning 10 items shows them
     * and keeps load-more on; page 2 returning 4 appends them, giving 14 rows, and switches
     * load-more off.
     */
    public void loadDataFromForumDetailActivity(String forumId, int pageSize, int page) {
        Map<String, String> apiMap = new HashMap<>();
        apiMap.put("pageSize", pageSize + "");
        apiMap.put("currentPage", page + "");
        // The forum id sent is read from the fragment's arguments under "id", so those arguments
        // must be set before this runs.
        apiMap.put("forumId", forumDetailCarReputationFragment.getArguments().getString("id"));
        new ListPraiseParams(apiMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ListPraiseParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<ListPraiseParamsBean> needResultBaseHttpBean) {
                ListPraiseParamsBean result = needResultBaseHttpBean.getResult();
                if (result != null) {
                    List<PraiseModel> data = result.getData();
                    if (data != null) {
                        // A page shorter than pageSize, an empty page included, is taken as the
                        // last one, and load-more is switched off on the shared recycler view.
                        if (data.size() < pageSize) {
                            recyclerView.setLoadingMoreEnabled(false);
                            recyclerView.setNoMore(true);
                        }
                        // Only the first page clears the list, so a refresh drops old rows while
                        // later pages accumulate.
                        if (page == 1) {
                            if (data.size() == 0) {
                                forumDetailCarReputationFragment.netNoData();
                            } else {
                                forumDetailCarReputationFragment.hideloadView();
                            }
                            praiseModelList.clear();
                        }
                        praiseModelList.addAll(data);
                        reputationAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A reply without a result shows the no-data view; a result whose data is null
                    // leaves the list as it was but still ends the refresh below.
                    forumDetailCarReputationFragment.netNoData();
                }
                // Runs on every successful reply, so the refresh or load-more indicator stops
                // whichever branch was taken.
                forumDetailCarReputationFragment.finishLoadOrRefresh();
            }

            @Override
            public void onFail() {
                super.onFail();
                // On failure the list keeps its previous rows; only the fragment's state and the
                // loading indicator change.
                forumDetailCarReputationFragment.netFail();
                forumDetailCarReputationFragment.finishLoadOrRefresh();
            }
        }).post();
    }

    /**
     * Sends the logged-in user's login id, read from Constant, and shows the praise list held in
     * the first returned collection record.
     */
    public void loadDataFromForumMyColllectViewActivity() {
        String loginId = Constant.getUserInfo().getLoginId();
        Map<String, String> map = new HashMap<>();
        map.put("loginId", loginId);
        new MyCollectParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CollectListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CollectListParamsBean> CollectListParamsBeanBaseHttpBean) {
                super.onSuccess(CollectListParamsBeanBaseHttpBean);
                List<CollectListModel> data = CollectListParamsBeanBaseHttpBean.getResult().getData();
                if (data != null && data.size() > 0) {
                    // Only the first record is read, and its praise list replaces the whole shared
                    // list rather than being appended.
                    List<PraiseModel> praiseData = data.get(0).getMyPraise();//赞
                    if (praiseData != null && praiseData.size() > 0) {

                        praiseModelList.clear();
                        praiseModelList.addAll(praiseData);
                        reputationAdapter.notifyDataSetChanged();
                        forumDetailCarReputationFragment.hideloadView();
                    } else {
                        forumDetailCarReputationFragment.netNoData();
                    }
                    // Reached only when at least one record came back; when the data list is null
                    // or empty the no-data view is shown instead.
                    forumDetailCarReputationFragment.finishLoadOrRefresh();

                } else {
                    forumDetailCarReputationFragment.netNoData();
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                forumDetailCarReputationFragment.netFail();
                forumDetailCarReputationFragment.finishLoadOrRefresh();
            }
        }).post();
    }

    /**
     * Follows the same flow as the collection loader but for the user's published record, reading
     * both its post list and its praise list.
     */
    public void loadDataFromForumMinePublishActivity() {
        String loginId = Constant.getUserInfo().getLoginId();
        Map<String, String> map = new HashMap<>();
        map.put("loginId", loginId);
        new MyPublishParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PublishListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<PublishListParamsBean> publishBean) {
                super.onSuccess(publishBean);
                List<PublishListModel> data = publishBean.getResult().getData();
                if (data != null && data.size() > 0) {
                    List<ForumCardModel> forumCardData = data.get(0).getForumCardData();//帖子
                    List<PraiseModel> praiseData = data.get(0).getPraiseData();//赞
                    if (forumCardData != null && forumCardData.size() > 0) {

                    }


                    // The first record's praise list replaces the shared list; a null or empty one
                    // shows the no-data view instead.
                    if (praiseData != null && praiseData.size() > 0) {

                        praiseModelList.clear();
                        praiseModelList.addAll(praiseData);
                        reputationAdapter.notifyDataSetChanged();
                        forumDetailCarReputationFragment.hideloadView();
                    } else {
                        forumDetailCarReputationFragment.netNoData();
                    }
                    forumDetailCarReputationFragment.finishLoadOrRefresh();

                } else {
                    forumDetailCarReputationFragment.netNoData();
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                forumDetailCarReputationFragment.netFail();
                forumDetailCarReputationFragment.finishLoadOrRefresh();
            }
        }).post();
    }
}
