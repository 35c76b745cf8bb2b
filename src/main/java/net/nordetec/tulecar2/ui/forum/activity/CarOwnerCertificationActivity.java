/*
 * Lists the car entries (carKu) in the user view of the logged-in user and puts an "添加" text item
 * in the action bar that opens AddCarOwnerCertificationActivity for a result. addActionbarMenus
 * creates mActionbarMenuTextView, and initData attaches its click listener, so initData relies on
 * that menu item already existing. getUserView reloads the list on start, when the add screen
 * returns result code 112, and when a pushed message of type 7 arrives.
 */
package net.nordetec.tulecar2.ui.forum.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.CarkuModel;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.UserViewParams;
import net.nordetec.tulecar2.bean.net.UserViewParamsBean;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.forum.adapter.CarCertifyAdapter;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.IntentUtils;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.widget.actionbar.ActionbarNormalLayout;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.view.annotation.ViewInject;

/**
 * 车主认证
 */
public class CarOwnerCertificationActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.base_title_ll)
    private ActionbarNormalLayout mActionbarBasic;
    private List<String> data;
    private CarCertifyAdapter mAdapter;
    @ViewInject(R.id.list_certify)
    private ListView list_certify;

    /**
     * Read again from the stored user info on every getUserView call, so a reload always uses the
     * current login.
     */
    private String loginId = "";

    ActionbarMenuTextView mActionbarMenuTextView;

    /**
     * Replaced by the server's list on each successful load, and emptied before a push-triggered
     * reload.
     */
    List<CarkuModel> carKu = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_owner_certification;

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
        setTitle("车主认证");
        list_certify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        // mActionbarMenuTextView is set in addActionbarMenus; this line needs that to have
        // happened already.
        mActionbarMenuTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1 is sent, but onActivityResult checks only the result code.
                IntentUtils.startActivityForResult(CarOwnerCertificationActivity.this, AddCarOwnerCertificationActivity.class, "", "", 1);
            }
        });

        getUserView();
    }

    @Override
    public void addActionbarMenus() {
        super.addActionbarMenus();
        mActionbarMenuTextView = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(mContext, R.layout.layout_actionbar_menu_text);
        mActionbarMenuTextView.setMenuItemId(R.id.layout_actionbar_menu_text);
        mActionbarMenuTextView.setText("添加");
        addMenuItem(mActionbarMenuTextView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 112 from the add screen triggers a reload; any other result leaves the
        // list as it is.
        if (resultCode == 112) {
            getUserView();
        }
    }

    public void getUserView() {
        loginId = Constant.getUserInfo().getLoginId();
        Map<String, String> map = new HashMap<>();
        map.put("loginId", loginId);
        new UserViewParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserViewParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<UserViewParamsBean> baseHttpBean) {
                super.onSuccess(baseHttpBean);
                UserViewParamsBean bean = baseHttpBean.getResult();
                if (bean != null) {
                    carKu = bean.getCarKu();
                    // A new adapter is built and attached only when the server returns at least
                    // one car; an empty or missing list leaves the current adapter in place.
                    if (carKu != null && carKu.size() > 0) {
                        mAdapter = new CarCertifyAdapter(carKu, CarOwnerCertificationActivity.this);
                        list_certify.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                // A failed request is only logged, and the list keeps its current contents.
                Log.i("edit", "onFail");

            }
        }).post();
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        super.PushMessage(messageModel);
        switch (messageModel.getType()) {
            case 7:
                // The old entries are cleared before the reload; carKu can be null if an earlier
                // response had no carKu.
                if (carKu != null) {
                    carKu.clear();
                }
                getUserView();
                break;

        }
    }
}
