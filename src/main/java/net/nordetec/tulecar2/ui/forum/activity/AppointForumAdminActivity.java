/*
 * Shows the users for the car type id given in the launching intent, sorted by the pinyin of their
 * user names, in a vertical list with pull refresh and load-more turned off. initData sets up the
 * list and adapter and then sends the request; a successful result goes to sortList, which either
 * empties the list or hands the data to a worker thread that builds sort keys and sorts. The
 * worker returns its sorted copy as message 11, and handleMessage swaps it into contactList, the
 * list object the adapter also holds, and hides the loading view. The adapter has to exist before
 * the request returns, because both the null path and message 11 notify it.
 */
package net.nordetec.tulecar2.ui.forum.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.SortdModel;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.SelectForumUserParams;
import net.nordetec.tulecar2.bean.net.SelectForumUserParamsBean;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.forum.adapter.AppointForumAdminAdapter;
import net.nordetec.tulecar2.utils.ChineseToHanYuPYTest;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.utils.comparator.PingYingComparator;
import net.nordetec.tulecar2.view.XRecycleView.XRecyclerView;

import org.xutils.view.annotation.ViewInject;

/**
 * 任命论坛管理员界面
 */
public class AppointForumAdminActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    /**
     * Created at field initialisation and kept as a field, because message 10 in handleMessage
     * scrolls through this same manager.
     */
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    private AppointForumAdminAdapter contactAdapter;

    /**
     * The adapter is built on this very list object, so later updates clear and refill it in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<SortdModel<UserInfoModel>> contactList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appoint_forum_admin;
    }

    @Override
    protected int getLoadingViewParentId() {
        return R.id.loading_layout;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();

        //recyclerview
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setNoMore(true);//取消加载更多
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        // The same carTypeId extra is read again in getFriendList, so the adapter and the request
        // always work on the same car type.
        contactAdapter = new AppointForumAdminAdapter(contactList, this,getIntent().getStringExtra("carTypeId"));

        recyclerView.setAdapter(contactAdapter);
        setTitle("任命管理员");
        refresh();
    }

    private void refresh() {
        updateContact();
    }

    private void updateContact() {
        getFriendList();
    }

    private void getFriendList() {
        Map<String, String> params = new HashMap<>();
        params.put("carTypeId", getIntent().getStringExtra("carTypeId"));
        new SelectForumUserParams(params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectForumUserParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SelectForumUserParamsBean> baseHttpBean) {
                super.onSuccess(baseHttpBean);

                // This list may be null; sortList turns that case into an empty list on screen.
                List<UserInfoModel> data=baseHttpBean.getResult().getData();
                sortList(data);

            }

            @Override
            public void onFail() {
                // On failure the list keeps whatever it held before, and only the loading view and
                // a toast change.
                hideLoadingLayout();
                ToastUtils.showToast(AppointForumAdminActivity.this, "加载失败");
            }
        }).post();
    }

    /**
     * A null result empties the list right away on the calling thread and ends the loading view;
     * any other list is sorted on a worker thread.
     */
    private void sortList(List<UserInfoModel> data){
        if (data==null)
        {
            contactList.clear();
            contactAdapter.notifyDataSetChanged();
            hideLoadingLayout();
        }else{
            computeListDate(data);
        }
    }

    /**
     * Holds the most recent sort thread so the next computeListDate call can reach it.
     */
    private Thread computeListDateThread;
    /**
     * Builds the pinyin sort keys off the main thread and then sends the sorted list in message 11,
     * so that handleMessage puts it into the adapter's list on the main thread. A thread left over
     * from an earlier call is interrupted before a new one starts.
     */
    private void computeListDate(final List<UserInfoModel> data) {//数据计算
        if(computeListDateThread!=null){
            computeListDateThread.interrupt();
        }
        computeListDateThread=new Thread(new Runnable() {
            @Override
            public void run() {
                // Each run builds its own list, so the list the adapter shows is never changed
                // from the worker thread; only handleMessage replaces its contents.
                List<SortdModel<UserInfoModel>> sortTempList = new ArrayList<SortdModel<UserInfoModel>>();
                for (UserInfoModel userInfoModel : data) {
                    String userName = userInfoModel.getUserName();
                    SortdModel<UserInfoModel> sortModel = new SortdModel<UserInfoModel>();
                    sortModel.setT(userInfoModel);
                    String allLetter = ChineseToHanYuPYTest.convertChineseToPinyin(userName);
                    // A name with no pinyin result, or one that is blank after trimming, falls
                    // into the "#" group; for example, a blank name gives allLetter "#".
                    if (allLetter == null) {
                        allLetter = "#";
                    }
                    if (allLetter.trim().equals("")) {
                        allLetter = "#";
                    }
                    // Upper-casing makes keys compare the same way; for example "zhangsan" becomes
                    // "ZHANGSAN" with first letter "Z".
                    allLetter = allLetter.toUpperCase();
                    sortModel.setAllLetter(allLetter);
                    if (allLetter.length() > 0) {
                        sortModel.setFirstLetter(allLetter.substring(0, 1));
                    } else {
                        sortModel.setFirstLetter("#");
                    }
                    // Any first character that is not a single Latin letter, such as the "1" in
                    // "1ABC" or the "#" set above, is grouped under "#".
                    if (!sortModel.getFirstLetter().matches("[a-zA-Z]")) {
                        sortModel.setFirstLetter("#");
                    }
                    sortTempList.add(sortModel);
                }
                // The whole list is sorted on the worker thread before anything is sent back, so
                // the adapter only ever receives a finished order.
                Collections.sort(sortTempList, new PingYingComparator());
                // 11: 显示列表内容
                sendMessage(Message.obtain(null, 11, sortTempList));
            }
        });
        computeListDateThread.start();
    }
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A finishing activity ignores all messages, so a sort that ends after the user leaves
        // does not touch the adapter.
        if (AppointForumAdminActivity.this == null || AppointForumAdminActivity.this.isFinishing()) {
            return;
        }
        switch (msg.what) {

            case 10:// 滚动到指定位置
                // Scrolls so the item at arg1 sits at the very top, with zero offset.
                layoutManager.scrollToPositionWithOffset(msg.arg1, 0);
                break;
            case 11:// 显示列表内容
                hideLoadingLayout();
                // Clearing first and then adding the new items fully replaces the old contents
                // instead of appending to them.
                contactList.clear();
                contactList.addAll((List<SortdModel<UserInfoModel>>) msg.obj);
                contactAdapter.notifyDataSetChanged();
                hideLoadingLayout();
                break;
        }
    }
}
