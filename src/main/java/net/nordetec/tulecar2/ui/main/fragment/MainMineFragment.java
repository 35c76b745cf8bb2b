/*
 * Profile tab. initData adds the settings icon, wires swipe refresh, draws the cached user from
 * Constant.getUserInfo and builds a three-choice popup. onResume and pull-to-refresh both call
 * getUserView. It posts loginId and updates the plate number, car name, certification badge and
 * garage strip from the reply. plateNumber holds the latest value from the server and is passed to
 * the settings and edit-profile screens. Pushed message type 4 redraws from the cached user
 * without a request, and the @Event rows each open their screen.
 */
package net.nordetec.tulecar2.ui.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.CarkuModel;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.Tb.TbUserInfo;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.UserViewParams;
import net.nordetec.tulecar2.bean.net.UserViewParamsBean;
import net.nordetec.tulecar2.ui.base.fragment.BaseMultiplyFragment;
import net.nordetec.tulecar2.ui.forum.activity.ApplayModeratorActivity;
import net.nordetec.tulecar2.ui.forum.activity.CarOwnerCertificationActivity;
import net.nordetec.tulecar2.ui.main.activity.SettingActivity;
import net.nordetec.tulecar2.ui.mine.activity.EditPersonalInfoActivity;
import net.nordetec.tulecar2.ui.mine.activity.MinePublishActivity;
import net.nordetec.tulecar2.ui.mine.activity.MyColllectViewActivity;
import net.nordetec.tulecar2.ui.mine.adapter.CarKuAdapter;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.IntentUtils;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.utils.dialog.ItemMaleSelectPopupWindow;
import net.nordetec.tulecar2.widget.CustomView;
import net.nordetec.tulecar2.widget.MyHorizontalScrollView;
import net.nordetec.tulecar2.widget.actionbar.ActionbarNormalLayout;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MainMineFragment extends BaseMultiplyFragment {
    @ViewInject(R.id.cv_mine_car_apply)
    private CustomView cv_mine_car_apply;
    @ViewInject(R.id.cv_mine_collocted)
    private CustomView cv_mine_collocted;
    @ViewInject(R.id.cv_mine_car_renzheng)
    private CustomView cv_mine_car_renzheng;
    @ViewInject(R.id.cv_mine_car_send)
    private CustomView cv_mine_car_send;

    @ViewInject(R.id.mine_line)
    private LinearLayout mine_line;
    @ViewInject(R.id.base_title_ll)
    private ActionbarNormalLayout mActionbarBasic;
    ActionbarMenuImageView mActionbarMenuImageView;
    @ViewInject(R.id.tv_mine_name)
    private TextView tv_mine_name;
    @ViewInject(R.id.tv_mine_car_sign_number)
    private TextView tv_mine_car_sign_number;

    @ViewInject(R.id.tv_age)
    private TextView tv_age;
    @ViewInject(R.id.tv_mine_carname)
    private TextView tv_mine_carname;

    @ViewInject(R.id.iv_mine_avatar)
    private ImageView iv_mine_avatar;
    @ViewInject(R.id.iv_mine_avatar_vip)
    private ImageView iv_mine_avatar_vip;
    @ViewInject(R.id.iv_mine_male)
    private ImageView iv_mine_male;


    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in initData with this fragment passed in. onClick dismisses it on every branch, so
     * it has to exist before any click reaches onClick.
     */
    ItemMaleSelectPopupWindow itemMaleSelectPopupWindow;

    /*车库展示*/
    private List<CarkuModel> carKu;
    private CarKuAdapter carKuAdapter;
    @ViewInject(R.id.mine_scroll)
    private MyHorizontalScrollView mine_scroll;

    //查询数据
    private String loginId = "";

    /**
     * Replaced on each successful getUserView even when the new value is empty or null. The
     * settings and edit screens receive that latest value.
     */
    private String plateNumber = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    public void addFragments() {
    }

    @Override
    protected void setSelection(int idx, boolean show) {

    }

    @Override
    protected void releaseBaseMultiplyFragment() {

    }

    /**
     * A new adapter is created each time a non-empty garage arrives.
     */
    private CarKuAdapter mCarKuAdapter;

    @Override
    protected void initViews(View convertView) {
        super.initViews(convertView);
        /*我的界面 没有返回按钮*/
        mActionbarBasic.hideBackBtn();
        mActionbarBasic.setActionbarBasicAction(this);

    }


    @Override
    protected void initData() {
        super.initData();
        mActionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(
                getActivity(), R.layout.layout_actionbar_menu_icon);
        mActionbarMenuImageView.setMenuItemId(R.id.layout_actionbar_menu_icon);
        mActionbarMenuImageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_set));
        mActionbarBasic.addMenuItem(mActionbarMenuImageView);

        // plateNumber is read at click time, so the settings screen gets the value from the latest
        // response.
        mActionbarMenuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(getActivity(), SettingActivity.class,"plateNumber",plateNumber);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener());
        TbUserInfo userInfo;

        userInfo = Constant.getUserInfo();

        // With no cached user, nothing is drawn and loginId keeps its empty default.
        if (userInfo != null) {
            loginId = userInfo.getLoginId();
            ShowView(userInfo);
        }

        // Button labels: apply for forum moderator, apply for family head, cancel.
        itemMaleSelectPopupWindow = new ItemMaleSelectPopupWindow(getActivity(), MainMineFragment.this,
                "申请论坛版主", "申请家族族长", "取消");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the edit or settings screens shows fresh
        // server data.
        getUserView();
    }

    /*数据的展示*/
    public void ShowView(TbUserInfo userInfo) {

        // Each field is written only when non-empty, so a blank value leaves whatever the view
        // already shows.
        if (!TextUtils.isEmpty(userInfo.getUserName())) {
            tv_mine_name.setText(userInfo.getUserName());
        }
        if (!TextUtils.isEmpty(userInfo.getUserIcon())) {
            // The stored icon path is relative and is prefixed with Constant.APP_IP.
            ImageUtil.loadImage(iv_mine_avatar, Constant.APP_IP + userInfo.getUserIcon(), ImageUtil.STYLE_AVATAR);
        }
        String gender = userInfo.getGender();
        if (!TextUtils.isEmpty(gender)) {
            // "0" picks the woman icon and any other non-empty value picks the man icon, so "1"
            // shows the man icon.
            if (gender.equals("0")) {
                iv_mine_male.setImageResource(R.drawable.icon_woman);

            } else {
                iv_mine_male.setImageResource(R.drawable.icon_man);
            }
        }

        if (!TextUtils.isEmpty(userInfo.getBirthDay())) {
            tv_age.setText(userInfo.getBirthDay());
        }

        if (!TextUtils.isEmpty(userInfo.getCarNumber())) {
            tv_mine_car_sign_number.setText(userInfo.getCarNumber());
        }

    }


    /* 我收藏的*/
    @Event(R.id.cv_mine_collocted)
    private void inToColloctedView(View v) {
        IntentUtils.startActivity(getActivity(), MyColllectViewActivity.class);
    }

    /*车主认证*/
    @Event(R.id.cv_mine_car_renzheng)
    private void inTorenzheng(View v) {
        IntentUtils.startActivity(getActivity(), CarOwnerCertificationActivity.class);
    }

    /*我 要 发表*/
    @Event(R.id.cv_mine_car_send)
    private void inToCarSend(View v) {
        IntentUtils.startActivity(getActivity(), MinePublishActivity.class);
    }

    /*申请版主*/
    @Event(R.id.cv_mine_car_apply)
    private void inToCarApply(View v) {
        IntentUtils.startActivity(getActivity(), ApplayModeratorActivity.class);
    }

    /*点击 进行 用户的设置*/
    @Event(R.id.mine_first_layout)
    private void intoSetView(View v) {

        IntentUtils.startActivity(getActivity(), EditPersonalInfoActivity.class,"plateNumber",plateNumber);
    }

    //刷新事件
    private class OnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Pull-to-refresh reuses the same request as onResume; both reply paths of that
            // request stop the spinner.
            getUserView();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // btn_man opens ApplayModeratorActivity with isFamily set to TRUE, and btn_woman opens it
        // with no extra. Every id, including unknown ones, dismisses the popup.
        switch (v.getId()) {
            case R.id.btn_man:
                IntentUtils.startActivity(getActivity(), ApplayModeratorActivity.class,"isFamily",Boolean.TRUE);
                itemMaleSelectPopupWindow.dismiss();
                break;
            case R.id.btn_woman:
                IntentUtils.startActivity(getActivity(), ApplayModeratorActivity.class);
                itemMaleSelectPopupWindow.dismiss();
                break;
            default:
                itemMaleSelectPopupWindow.dismiss();
                break;
        }

    }

    /*获取用户信息*/
    public void getUserView() {
        Map<String, String> map = new HashMap<>();
        map.put("loginId", loginId);

        new UserViewParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserViewParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<UserViewParamsBean> baseHttpBean) {
                super.onSuccess(baseHttpBean);
                // The spinner stops before the result is checked, so a null result still ends the
                // refresh.
                swipeRefreshLayout.setRefreshing(false);
                UserViewParamsBean result = baseHttpBean.getResult();
                // A null result leaves every view as it was.
                if(result!=null)
                {
                    plateNumber = result.getPlateNumber();
                    if (!TextUtils.isEmpty(plateNumber)) {
                        tv_mine_car_sign_number.setText(plateNumber);
                    }
                    if (!TextUtils.isEmpty(result.getCarName())) {
                        // The car name is shown with "车主" (owner) appended.
                        tv_mine_carname.setText(result.getCarName() + "车主");
                    }
                    /*车主认证*/
                    if (!TextUtils.isEmpty(result.getIsAuth()) && result.getIsAuth().equals("1")) {
                        iv_mine_avatar_vip.setVisibility(View.VISIBLE);
                    } else {
                        iv_mine_avatar_vip.setVisibility(View.GONE);
                    }

                    carKu = result.getCarKu();
                    setCarku(carKu);
                }

            }

            @Override
            public void onFail() {
                super.onFail();
                // A failed request only stops the spinner and logs; the views keep their old
                // values.
                swipeRefreshLayout.setRefreshing(false);
                Log.i("edit", "onFail");
            }
        }).post();


    }

    private void setCarku(List<CarkuModel> carKu) {
        // A null or empty list leaves the previous adapter in place, so the old garage stays
        // visible.
        if(carKu!=null)
        {
            if(carKu.size()>0)
            {
                mCarKuAdapter = new CarKuAdapter(getActivity(), carKu);
                mine_scroll.setAdapter(mCarKuAdapter);
            }
        }
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        super.PushMessage(messageModel);
        // Type 0x04 redraws from the cached user with no network call; other types do nothing here
        // beyond the super call.
        if(messageModel.getType()==0x04)
        {
            Log.i("===","ddddddd");
            TbUserInfo newInfo = Constant.getUserInfo();
            if(newInfo!=null)
            {
                ShowView(newInfo);
            }

        }
    }
}
