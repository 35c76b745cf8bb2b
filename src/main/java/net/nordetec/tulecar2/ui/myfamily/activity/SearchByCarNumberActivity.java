/*
 * Lets the user build a licence plate from a province abbreviation, a letter and typed characters,
 * then looks up users by that plate. One bottom grid serves both pickers: tapping the province or
 * letter label loads the matching array and sets isSelectAddress. A grid tap stores the chosen
 * item and sends message 10, whose handler writes the item into the label that opened the grid and
 * hides the grid. The search icon joins the three parts, posts them as carNum and shows any
 * matches in the list.
 */
package net.nordetec.tulecar2.ui.myfamily.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.UserInfoModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.FriendListParamsBean;
import net.nordetec.tulecar2.bean.net.Params.SelectByCarNumParams;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.main.adapter.SelectAddersSignAdapter;
import net.nordetec.tulecar2.ui.main.adapter.ShowSearchPeopleAdapter;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SearchByCarNumberActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.tv_carincity)
    private TextView tv_carincity;
    @ViewInject(R.id.tv_carinsign)
    private TextView tv_carinsign;
    @ViewInject(R.id.et_select_number)
    private EditText et_select_number;
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;
    @ViewInject(R.id.bottom_gird)
    private GridView bottom_gird;
    @ViewInject(R.id.line_show_search_car)
    private ListView line_show_search_car;
    private SelectAddersSignAdapter mAdapter;
    private ShowSearchPeopleAdapter searchPeopleAdapter;
    private String address;
    private String sign;
    private String number;
    private String carNumber;
    /**
     * True while the grid shows provinces and false while it shows letters; handleMessage reads it
     * to choose the target label.
     */
    private boolean isSelectAddress = false;

    /**
     * 地址数据
     */
    private String[] dataAddress = new String[]{"京", "沪", "浙", "苏", "豫", "皖",
            "粤", "鲁", "晋", "冀", "川", "渝", "辽", "吉", "黑", "鄂", "湘", "赣",
            "闽", "陕", "甘", "宁", "蒙", "津", "贵", "云", "桂", "琼", "青",
            "新", "藏"};

    /**
     * (标识)签数据
     */
    private String[] dataSign = new String[]{"A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Last item picked from the grid; handleMessage reads it from this field, not from the
     * message.
     */
    private String data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_by_car_number;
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
        setTitle("输入车牌");
        bottom_gird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item is cast to String from whichever array is loaded, so tapping the first
                // letter cell gives "A".
                data = (String) adapterView.getItemAtPosition(position);
                sendEmptyMessage(10);

            }
        });
    }

    @Event(value = R.id.iv_search)
    private void search(View view) {
        address = tv_carincity.getText().toString();
        sign = tv_carinsign.getText().toString();
        number = et_select_number.getText().toString();
        // The grid is hidden on every search tap, even when the plate turns out to be incomplete.
        bottom_gird.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(sign) && !TextUtils.isEmpty(number)) {
            // Parts join with no separator, so "京", "A" and "12345" give "京A12345".
            carNumber = address + sign + number;
            Map<String, String> map = new HashMap<>();
            map.put("carNum", carNumber);
            new SelectByCarNumParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FriendListParamsBean>>() {
                @Override
                public void onSuccess(BaseHttpBean<FriendListParamsBean> friendListParamsBeanBaseHttpBean) {
                    super.onSuccess(friendListParamsBeanBaseHttpBean);
                    List<UserInfoModel> data = friendListParamsBeanBaseHttpBean.getResult().getData();
                    // A null or empty list shows the "no plate info" toast and clears the previous
                    // results.
                    if (data != null && data.size() > 0) {

                        searchPeopleAdapter = new ShowSearchPeopleAdapter(SearchByCarNumberActivity.this, data);
                        line_show_search_car.setAdapter(searchPeopleAdapter);
                    } else {
                        line_show_search_car.setAdapter(null);
                        ToastUtils.showToast(SearchByCarNumberActivity.this, "暂无此车牌信息");
                    }
                }

                @Override
                public void onFail() {
                    // A failed request changes nothing here, so earlier results stay in the list.
                    super.onFail();
                }
            }).post();
        } else {
            ToastUtils.showToast(SearchByCarNumberActivity.this, "请输入完整车牌");
        }


    }

    @Event(value = R.id.tv_carincity)
    private void showAddress(View view) {
        isSelectAddress = true;
        bottom_gird.setVisibility(View.VISIBLE);
        // A new adapter is built on each tap, so switching between the two pickers swaps the
        // grid's contents.
        mAdapter = new SelectAddersSignAdapter(this, dataAddress);
        bottom_gird.setAdapter(mAdapter);

    }

    @Event(value = R.id.tv_carinsign)
    private void showSign(View view) {
        isSelectAddress = false;
        bottom_gird.setVisibility(View.VISIBLE);
        mAdapter = new SelectAddersSignAdapter(this, dataSign);
        bottom_gird.setAdapter(mAdapter);

    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10:
                // The target label depends on isSelectAddress, so it must already have been set by
                // the tap that opened the grid.
                if (isSelectAddress) {
                    tv_carincity.setText(data);
                } else {
                    tv_carinsign.setText(data);
                }
                bottom_gird.setVisibility(View.GONE);
                break;
        }
    }
}
