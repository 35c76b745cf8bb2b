/*
 * Searches people by the text typed into et_input and lists the matches. A tap on tv_search
 * validates the input and stores it in input. getPeopleList then posts a FriendListParams request
 * whose callback either replaces the ListView's adapter with the new results or clears it.
 */
package net.nordetec.tulecar2.ui.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.FriendListParamsBean;
import net.nordetec.tulecar2.bean.net.Params.FriendListParams;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.main.adapter.ShowSearchPeopleAdapter;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 手机好友查询
 */
public class SearchByPhoneAndNameActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.tv_tips)
    private TextView tv_tips;
    @ViewInject(R.id.et_input_content)
    private EditText et_input;
    @ViewInject(R.id.tv_search)
    private TextView tv_search;
    @ViewInject(R.id.lv_friends)
    private ListView lv_friends;
    /**
     * Last submitted query; getPeopleList reads it when building the request, so search must set
     * it first.
     */
    private String input;
    private ShowSearchPeopleAdapter mAdapter;

    /**
     * Always "0" in this class; nothing here changes it.
     */
    private String gender = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_by_phone_and_name;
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
        setTitle("搜索");
    }

    @Event(R.id.tv_search)
    private void search(View view) {
        input = et_input.getText().toString();
        // Only a zero-length string is rejected; input made of spaces still triggers a request.
        if (!TextUtils.isEmpty(input)) {
            getPeopleList();
        } else {
            ToastUtils.showToast(this, "请输入搜索内容");
        }

    }

    private void getPeopleList() {
        Map<String, String> paramsMap = new HashMap<>();
        // The query is sent with a fixed type of "3" and the current gender.
        paramsMap.put("type", "3");
        paramsMap.put("searchText", input);
        paramsMap.put("gender", gender);
        // No onFail override is given, so this class changes nothing on a failed request and the
        // previous results stay listed.
        new FriendListParams(paramsMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FriendListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<FriendListParamsBean> friendListParamsBeanBaseHttpBean) {
                super.onSuccess(friendListParamsBeanBaseHttpBean);
                FriendListParamsBean result = friendListParamsBeanBaseHttpBean.getResult();
                List<UserInfoModel> data = result.getData();
                // A null or empty list hides the tips, clears the previous results and toasts "no
                // such person". A non-empty list gets a new adapter that replaces the previous
                // results.
                if (data != null && data.size() > 0) {
                    tv_tips.setVisibility(View.VISIBLE);
                    mAdapter = new ShowSearchPeopleAdapter(SearchByPhoneAndNameActivity.this, data);
                    lv_friends.setAdapter(mAdapter);
                } else {
                    tv_tips.setVisibility(View.GONE);
                    lv_friends.setAdapter(null);
                    ToastUtils.showToast(SearchByPhoneAndNameActivity.this, "查无此人");
                }
            }
        }).post();
    }
}
