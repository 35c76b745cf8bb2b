/*
 * Searches groups by name. Tapping the search button reads the text field, and a non-empty query
 * is posted as a list request whose reply replaces the contents of the list behind
 * ShowGroupAdapter. An empty query clears the shown results and asks for input instead of calling
 * the server. The field list is shared with the adapter, so every change to it is followed by
 * notifyDataSetChanged.
 */
package net.nordetec.tulecar2.ui.main.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.GroupInfoModel;
import net.nordetec.tulecar2.bean.net.GroupListParamsBean;
import net.nordetec.tulecar2.bean.net.Params.GroupListParams;
import net.nordetec.tulecar2.ui.base.fragment.BaseMultiplyFragment;
import net.nordetec.tulecar2.ui.main.adapter.ShowGroupAdapter;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SearchGroupFragment extends BaseMultiplyFragment {
    @ViewInject(R.id.et_input_content)
    private EditText et_input;
    @ViewInject(R.id.tv_search)
    private TextView tv_search;
    // 查询结果的listView
    @ViewInject(R.id.lv_friends)
    private ListView lv_friends;
    // 查询结果的提示view
    @ViewInject(R.id.tv_tips)
    private TextView tv_tips;
    // 数据
    private List<GroupInfoModel> list = new ArrayList<>();
    private String input = "";
    private ShowGroupAdapter mAdapter;
    @Override
    public void addFragments() {

    }

    @Override
    protected void setSelection(int index, boolean clearTabFocus) {

    }

    @Override
    protected void initData() {
        super.initData();
        et_input.setHint("群名称");

        mAdapter = new ShowGroupAdapter(getActivity(), list, true);
        lv_friends.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_car_family;
    }

    @Override
    protected void releaseBaseMultiplyFragment() {

    }


    @Event(R.id.tv_search)
    private void search(View view) {

        // Kept in a field because getGroupList reads it when it builds the request.
        input = et_input.getText().toString();
        if(!TextUtils.isEmpty(input)) {
            getGroupList();
        } else {
            // Clearing here stops results from an earlier query staying on screen after the field
            // is emptied.
            list.clear();
            mAdapter.notifyDataSetChanged();
            ToastUtils.showToast(getActivity(), "请输入搜索内容");
        }
    }

    /**
     * 按输入内容搜索群列表
     */
    private void getGroupList() {

        Map<String, String> map = new HashMap<>();

        /**
         * type	类型，1-车辆，2-车队，3-群
         * */
        map.put("type", "3");
        map.put("searchText", input);
        // Only the first page is asked for: pageSize is sent as an empty string and currentPage
        // stays at 1, so no later pages are ever requested.
        map.put("pageSize", "");
        map.put("currentPage", "1");
        map.put("fy", "1");

        GroupListParams groupListParams = new GroupListParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GroupListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<GroupListParamsBean> response) {
                super.onSuccess(response);
                // Old results are cleared before the new ones are added, so a second search
                // replaces the list rather than appending to it. When there are no hits, the tip
                // view is hidden and the list is shown empty.
                List<GroupInfoModel> bean = response.getResult().getData();
                list.clear();
                if( null != bean && bean.size() > 0) {
                    tv_tips.setVisibility(View.VISIBLE);
                    list.addAll(bean);
                    mAdapter.notifyDataSetChanged();
                } else {
                    tv_tips.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                    ToastUtils.showToast(getActivity(), "暂无此群组");
                }

            }
        });
        groupListParams.post();

    }
}
