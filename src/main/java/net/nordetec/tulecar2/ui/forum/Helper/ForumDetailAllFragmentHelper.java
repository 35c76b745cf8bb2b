/*
 * Loads forum posts for three screens into a list and adapter supplied by ForumDetailAllFragment,
 * then switches that fragment between its content, no-data and failure states. Each loader posts a
 * request keyed by login id and uses only the first element of the result data. The forum-detail
 * loader is paged: page 1 replaces the list, later pages append, the header view gets the top
 * models, and a short page turns load-more off. The collect and publish loaders send no page and
 * replace the whole list when they get posts. Each success and failure path ends with
 * finishLoadOrRefresh.
 */
package net.nordetec.tulecar2.ui.forum.Helper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.bean.CollectListModel;
import net.nordetec.tulecar2.bean.ForumCardModel;
import net.nordetec.tulecar2.bean.ForumDetailTopModel;
import net.nordetec.tulecar2.bean.PublishListModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.CollectListParamsBean;
import net.nordetec.tulecar2.bean.net.Params.MyCollectParams;
import net.nordetec.tulecar2.bean.net.Params.MyPublishParams;
import net.nordetec.tulecar2.bean.net.Params.SelectForumByForumIdParams;
import net.nordetec.tulecar2.bean.net.PublishListParamsBean;
import net.nordetec.tulecar2.bean.net.SelectForumByForumIdDataParamsBean;
import net.nordetec.tulecar2.bean.net.SelectForumByForumIdParamsBean;
import net.nordetec.tulecar2.ui.forum.adapter.ForumDetailAllAdapter;
import net.nordetec.tulecar2.ui.forum.fragment.ForumDetailAllFragment;
import net.nordetec.tulecar2.ui.forum.fragment.ForumDetailHeadView;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.view.XRecycleView.XRecyclerView;

public class ForumDetailAllFragmentHelper {
    /**
     * Changed in place and never reassigned; each change is followed by
     * detailAllAdapter.notifyDataSetChanged.
     */
    private List<ForumCardModel> forumCardModelList;
    private ForumDetailAllAdapter detailAllAdapter;
    private XRecyclerView recyclerView;
    private ForumDetailHeadView forumDetailHeadView;
    private ForumDetailAllFragment forumDetailAllFragment;


    public ForumDetailAllFragmentHelper(List<ForumCardModel> forumCardModelList, ForumDetailAllAdapter detailAllAdapter, XRecyclerView recyclerView, ForumDetailHeadView forumDetailHeadView, ForumDetailAllFragment forumDetailAllFragment) {
        this.forumCardModelList = forumCardModelList;
        this.detailAllAdapter = detailAllAdapter;
        this.recyclerView = recyclerView;
        this.forumDetailHeadView = forumDetailHeadView;
        this.forumDetailAllFragment = forumDetailAllFragment;
    }

    //加载数据
    public void loadDataFromForumDetailActivity(String forumId, final int pageSize, final int page) {
        // page is 1-based and, like pageSize, final because the callback reads it when the
        // response arrives.
        final Map<String, String> map = new HashMap<>();
        map.put("loginId",Constant.getUserInfo().getLoginId());
        map.put("forumId", forumId);
        map.put("pageSize", pageSize + "");
        map.put("currentPage", page + "");

        new SelectForumByForumIdParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectForumByForumIdParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SelectForumByForumIdParamsBean> baseHttpBean) {
                super.onSuccess(baseHttpBean);
                List<SelectForumByForumIdDataParamsBean> data = baseHttpBean.getResult().getData();
                if (data != null && data.size() > 0) {
                    // Only the first element is read; any further elements are ignored.
                    SelectForumByForumIdDataParamsBean selectForumByForumIdDataParamsBean = data.get(0);
                    List<ForumCardModel> forumCardData = selectForumByForumIdDataParamsBean.getForumCardData();
                    if (forumCardData != null) {
                        if (page == 1) {
                            // The clear sits inside the null check, so page 1 with a null card
                            // list keeps the old posts and only shows no-data.
                            forumCardModelList.clear();
                        }
                        // Only an empty first page shows the no-data state; an empty later page
                        // keeps the posts already shown.
                        if (forumCardData.size() == 0 && page == 1) {
                            forumDetailAllFragment.netNoData();
                        } else {
                            forumDetailAllFragment.hideloadView();
                        }
                        // On an empty page 1 this leaves the list empty after the clear above.
                        forumCardModelList.addAll(forumCardData);
                        detailAllAdapter.notifyDataSetChanged();

                        // E.g. pageSize 10 and 4 cards: load-more is switched off and no-more is
                        // shown; nothing in this class switches it back on.
                        if (forumCardData.size() < pageSize) {
                            recyclerView.setLoadingMoreEnabled(false);
                            recyclerView.setNoMore(true);
                        }

                    } else {
                        forumDetailAllFragment.netNoData();
                    }

                    // Read whether or not the card list was null, and skipped only when the top
                    // list is null.
                    List<ForumDetailTopModel> forumCardTop = selectForumByForumIdDataParamsBean.getForumCardTop();
                    if (forumCardTop != null) {
                        forumDetailHeadView.updaDate(forumCardTop);
                    }

                } else {
                    // Null or empty data leaves both the list and the header as they were.
                    forumDetailAllFragment.netNoData();
                }

                forumDetailAllFragment.finishLoadOrRefresh();

            }


            @Override
            public void onFail() {
                // A failure keeps whatever is already in the list.
                forumDetailAllFragment.netFail();
                forumDetailAllFragment.finishLoadOrRefresh();
            }
        }).post();
    }

    public void loadDataFromForumMyColllectViewActivity() {
        // No page parameters are sent; a result with posts replaces the whole list.
        String loginId = Constant.getUserInfo().getLoginId();
        Map<String, String> map = new HashMap<>();
        map.put("loginId", loginId);
        new MyCollectParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CollectListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CollectListParamsBean> collectBean) {
                super.onSuccess(collectBean);
                List<CollectListModel> data = collectBean.getResult().getData();
                if (data != null && data.size() > 0) {
                    CollectListModel collectListModel = data.get(0);
                    List<ForumCardModel> forumCardData = collectListModel.getMyConForumCard();
                    // An empty or null card list shows no-data but does not clear the list, so
                    // earlier entries remain.
                    if (forumCardData != null && forumCardData.size() > 0) {
                        forumDetailAllFragment.hideloadView();
                        forumCardModelList.clear();
                        forumCardModelList.addAll(forumCardData);
                        detailAllAdapter.notifyDataSetChanged();
                        forumDetailAllFragment.finishLoadOrRefresh();
                    } else {
                        forumDetailAllFragment.netNoData();
                    }

                } else {
                    forumDetailAllFragment.netNoData();
                }
                forumDetailAllFragment.finishLoadOrRefresh();
            }

            @Override
            public void onFail() {
                // Calls the wrapper's own onFail first, which the forum-detail loader does not do.
                super.onFail();
                forumDetailAllFragment.netFail();
                forumDetailAllFragment.finishLoadOrRefresh();
            }
        }).post();
    }

    //我的发帖
    public void loadDataFromForumMinePublishActivity(String loginId) {
        // Unlike the other two loaders, the login id comes from the caller rather than
        // Constant.getUserInfo().
        Map<String, String> map = new HashMap<>();
        map.put("loginId", loginId);
        new MyPublishParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PublishListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<PublishListParamsBean> publishBean) {
                super.onSuccess(publishBean);

                List<PublishListModel> data = publishBean.getResult().getData();
                if (data != null && data.size() > 0) {
                    PublishListModel publishListModel = data.get(0);
                    List<ForumCardModel> forumCardData = publishListModel.getForumCardData();
                    publishListModel.getPraiseData();

                    // Same rule as the collect loader: only a non-empty card list replaces the
                    // list; otherwise the old entries stay and no-data is shown.
                    if (forumCardData != null && forumCardData.size() > 0) {
                        forumDetailAllFragment.hideloadView();
                        forumCardModelList.clear();
                        forumCardModelList.addAll(forumCardData);
                        detailAllAdapter.notifyDataSetChanged();

                    } else {
                        forumDetailAllFragment.netNoData();
                    }

                } else {
                    forumDetailAllFragment.netNoData();
                }
                forumDetailAllFragment.finishLoadOrRefresh();
            }

            @Override
            public void onFail() {
                super.onFail();
                forumDetailAllFragment.netFail();
                forumDetailAllFragment.finishLoadOrRefresh();
            }
        }).post();
    }
}
