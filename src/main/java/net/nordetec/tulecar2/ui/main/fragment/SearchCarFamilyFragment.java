/*
 * Searches car families by text. A tap on tv_search reads the input. Non-empty text calls
 * getFamilyList, which posts a type "3" group query for page 1 and replaces the shared list with
 * the results. Empty text clears the list and shows a toast. initData binds ShowGroupAdapter to
 * that list.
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

public class SearchCarFamilyFragment extends BaseMultiplyFragment {
    private String gender = "0";

    @ViewInject(R.id.et_input_content)
    private  EditText et_input;


    private String input;
    @ViewInject(R.id.tv_search)
    private  TextView tv_search;

    @ViewInject(R.id.tv_tips)
    private TextView tv_tips;

    @ViewInject(R.id.lv_friends)
    private ListView lv_friends;

    private ShowGroupAdapter mAdapter;

    @Override
    public void addFragments() {

    }

    @Override
    protected void setSelection(int idx, boolean show) {

    }

    @Override
    protected void releaseBaseMultiplyFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_car_family;
    }

    @Event(R.id.tv_search)
    private void search(View v)
    {
        // Kept in a field because getFamilyList reads input instead of taking a parameter.
        input = et_input.getText().toString();
        if(!TextUtils.isEmpty(input))
        {
            getFamilyList();
        }
        else
        {
            // Empty input also wipes earlier results; this needs mAdapter, which initData sets.
            list.clear();
            mAdapter.notifyDataSetChanged();
            ToastUtils.showToast(getActivity(),"请输入搜索内容");
        }
    }

    /**
     * Passed to the adapter in initData and only ever cleared and refilled, never reassigned.
     */
    private List<GroupInfoModel> list =new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        mAdapter = new ShowGroupAdapter(getActivity(), list,true);
        lv_friends.setAdapter(mAdapter);
    }


    private void getFamilyList() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "3");
        map.put("searchText", input);
        // pageSize is sent empty and currentPage is fixed at "1", so each search asks only for the
        // first page.
        map.put("pageSize", "");
        map.put("currentPage", "1");
        map.put("fy", "0");

        new GroupListParams(map,new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GroupListParamsBean>>()
                        {
            @Override
            public void onSuccess(BaseHttpBean<GroupListParamsBean> groupListParamsBeanBaseHttpBean) {
                super.onSuccess(groupListParamsBeanBaseHttpBean);
                List<GroupInfoModel> data = groupListParamsBeanBaseHttpBean.getResult().getData();
                // Cleared on every reply, so an empty result removes the previous search's rows.
                list.clear();
                // Results make tv_tips visible; a null or empty list hides it and shows a "暂无此家族"
                // (no such family) toast.
                if(data!=null&&data.size()>0)
                {
                    tv_tips.setVisibility(View.VISIBLE);
                    list.addAll(data);
                }
                else
                {
                    tv_tips.setVisibility(View.GONE);
                    ToastUtils.showToast(getActivity(),"暂无此家族");
                }
                mAdapter.notifyDataSetChanged();
            }
        }).post();
    }
}
