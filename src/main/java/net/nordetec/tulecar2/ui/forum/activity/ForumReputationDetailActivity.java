/*
 * Shows one reputation entry and its comments in a paged recycler view. initData adds a header
 * view to the list and calls loadData. When the page is 1, loadData also fetches the entry itself
 * to fill the header and to turn the star icon on. Every call then fetches one page of comments
 * into the shared list. A pull-to-refresh resets the page to 1 and a load-more moves to the next
 * page. A comment dialog posts new comments and a tap on the star posts a concern for the entry.
 */
package net.nordetec.tulecar2.ui.forum.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.ListCommentParamsBean;
import net.nordetec.tulecar2.bean.net.ListCommentParamsDataBean;
import net.nordetec.tulecar2.bean.net.Params.ListCommentParams;
import net.nordetec.tulecar2.bean.net.Params.SaveCommentParams;
import net.nordetec.tulecar2.bean.net.Params.SavePraiseConcernParams;
import net.nordetec.tulecar2.bean.net.Params.SelectPraiseByIdParams;
import net.nordetec.tulecar2.bean.net.SelectPraiseByIdParamsBean;
import net.nordetec.tulecar2.bean.net.SelectPraiseByIdParamsDataBean;
import net.nordetec.tulecar2.ui.base.activity.BasePagerFragmentActivity;
import net.nordetec.tulecar2.ui.forum.adapter.ForumReputationDetailAdapter;
import net.nordetec.tulecar2.ui.forum.fragment.ForumReputationDetailHeadView;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.view.XRecycleView.XRecyclerView;
import net.nordetec.tulecar2.widget.KeyMapDailog;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ForumReputationDetailActivity extends BasePagerFragmentActivity implements XRecyclerView.LoadingListener {

    @ViewInject(R.id.recyclerView)
    private  XRecyclerView recyclerView;
    private ForumReputationDetailAdapter adapter;
    private ForumReputationDetailHeadView headView;
    /**
     * Filled from the "praiseId" extra in initData and read only by the detail request; the other
     * requests read the extra directly.
     */
    private String praiseId="";
    /**
     * The adapter is built over this very list, so loadData clears and appends in place and then
     * notifies the adapter.
     */
    private List<ListCommentParamsDataBean> list=new ArrayList<>();
    /**
     * One-based page number. It tells loadData whether to fetch the header detail and which page
     * of comments to ask for.
     */
    private int curreentPage=1;
    private int pageSize=10;
    /**
     * The first item of the detail response; it is only used to read the concern flag.
     */
    private SelectPraiseByIdParamsDataBean selectPraiseByIdParamsDataBean;
    @ViewInject(R.id.collection_img)
    private ImageView collection_img;
    /**
     * sendBack posts the comment, then hides and dismisses the dialog right after post() returns
     * rather than in the success callback. A successful save only shows a toast and does not
     * reload the comment list.
     */
    private KeyMapDailog keyMapDailog= new KeyMapDailog("", new KeyMapDailog.SendBackListener() {
        @Override
        public void sendBack(String inputText) {
            Map<String,String>map=new HashMap<String,String>();
            map.put("comment",inputText);
            map.put("loginId", Constant.getUserInfo().getLoginId());
            map.put("objId",getIntent().getStringExtra("praiseId"));
            // Uses the same type "2" and objId as the comment-list request, so the list fetches
            // the comments saved here.
            map.put("type","2");
            new SaveCommentParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>(){
                @Override
                public void onSuccess(BaseHttpBean baseHttpBean) {
                    ToastUtils.showToast(ForumReputationDetailActivity.this,"评论成功");
                }
            }).post();
            keyMapDailog.hideProgressdialog();
            keyMapDailog.dismiss();
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_reputation_detail;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("口碑详情");

        praiseId=getIntent().getStringExtra("praiseId");
        LinearLayoutManager layoutManager = new LinearLayoutManager(BMapManager.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(this);
        // The header is built from the same extra. Its content arrives later through
        // setNetheadData, once the detail response is in.
        headView =new ForumReputationDetailHeadView(this,getIntent().getStringExtra("praiseId"));
        recyclerView.addHeaderView(headView.getView());
        adapter=new ForumReputationDetailAdapter(this,list);
        recyclerView.setAdapter(adapter);
        // The first call runs with curreentPage at 1, so it fetches both the header detail and the
        // first comment page.
        loadData();
    }

    private void loadData() {

        // The detail is fetched only on page 1, that is on the first load and on each refresh;
        // load-more fetches comments only.
        if (curreentPage==1) {
            Map<String,String>praiseMap = new HashMap<>();
            praiseMap.put("praiseId",praiseId);
            new SelectPraiseByIdParams(praiseMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPraiseByIdParamsBean>>() {
                @Override
                public void onSuccess(BaseHttpBean<SelectPraiseByIdParamsBean> selectPraiseByIdParamsBeanBaseHttpBean) {
                    super.onSuccess(selectPraiseByIdParamsBeanBaseHttpBean);

                    // A null bean, a null result, null data or an empty list leaves the header and
                    // the star as they are.
                    if (selectPraiseByIdParamsBeanBaseHttpBean != null && selectPraiseByIdParamsBeanBaseHttpBean.getResult()!=null &&
                             selectPraiseByIdParamsBeanBaseHttpBean.getResult().getData()!=null  && selectPraiseByIdParamsBeanBaseHttpBean.getResult().getData().size()>0
                            ) {
                        setNetheadData(selectPraiseByIdParamsBeanBaseHttpBean.getResult().getData().get(0));
                        selectPraiseByIdParamsDataBean=selectPraiseByIdParamsBeanBaseHttpBean.getResult().getData().get(0);
                        if (selectPraiseByIdParamsDataBean != null) {
                            // Only the value "1" changes the icon, and it only ever sets it to the
                            // "on" star; any other value leaves the icon untouched.
                            if ("1".equals(selectPraiseByIdParamsDataBean.getIsConcern())) {
                                collection_img.setImageResource(R.drawable.frodo_rate_star_big_on_holo_light);
                            }
                        }
                    }
                }
            }).post();
        }
        Map<String,String>listCommentMap = new HashMap<String,String>();
// Both values are sent as strings. For example, after two load-mores this sends currentPage "3"
// and pageSize "10".
listCommentMap.put("currentPage"  ,curreentPage+"");
listCommentMap.put("pageSize"  ,pageSize+"");
        listCommentMap.put("objId", getIntent().getStringExtra("praiseId"));
        listCommentMap.put("type" ,"2");
        new ListCommentParams(listCommentMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ListCommentParamsBean>>(){
            @Override
            public void onSuccess(BaseHttpBean<ListCommentParamsBean> baseHttpBean) {
                super.onSuccess(baseHttpBean);
                // With a null result the list stays untouched, but the loading indicators are
                // still stopped below.
                if (baseHttpBean.getResult()!=null) {
                    List<ListCommentParamsDataBean>data=baseHttpBean.getResult().getData();
                    // the first page replaces whatever was shown before
                    if (curreentPage==1) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // A null or empty page adds nothing, so the list keeps what it already had.
                    if (data!=null && data.size()>0) {
                        list.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Runs on success and on failure alike, so neither the refresh nor the load-more
                // indicator is left spinning.
                finishLoadOrRefresh();
            }
            @Override
            public void onFail() {
                super.onFail();
                // A failed load-more asks for the same page next time.
                if (curreentPage > 1) {
                    curreentPage--;
                }
                finishLoadOrRefresh();
            }
        }).post();

    }

    private void setNetheadData(SelectPraiseByIdParamsDataBean selectPraiseByIdParamsDataBean) {
        headView.setNetData(selectPraiseByIdParamsDataBean);
    }

    @Override
    protected void initViews_BasePagerFragmentActivity() {

    }

    @Override
    protected void release_BasePagerFragmentActivity() {

    }

    @Event(R.id.replay_contant_tv)
    private void replay_contant_tv(View v) {
        keyMapDailog.show(getSupportFragmentManager(),"dialog");
    }
    @Event(R.id.collection_img)
    private void collection_img(final View view) {

        Map<String,String>map = new HashMap<String,String>();
        map.put("praiseId" ,getIntent().getStringExtra("praiseId"));
        new SavePraiseConcernParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                ToastUtils.showToast(view.getContext(),"收藏帖子成功");
                collection_img.setImageResource(R.drawable.frodo_rate_star_big_on_holo_light);
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();

    }

    @Override
    public void onRefresh() {
        curreentPage=1;
        loadData();
    }

    /**
     * Stops both indicators because the same callbacks serve refresh and load-more, and neither
     * callback knows which one started the request.
     */
    public void finishLoadOrRefresh(){
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();

    }
    @Override
    public void onLoadMore() {
        // The page is incremented before the request. It is rolled back on failure but not on an
        // empty page, after which the next load-more asks for the page after it.
        curreentPage++;
        loadData();
    }

}
