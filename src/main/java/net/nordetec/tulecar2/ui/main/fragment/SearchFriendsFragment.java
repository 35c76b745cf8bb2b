/*
 * Offers two ways to search for friends from one screen. xUtils injects the two CustomView entries
 * from the layout, and its @Event bindings route a tap on either entry to a method that starts the
 * matching search activity through IntentUtils. Nothing is loaded or kept here, and the base
 * fragment's multi-fragment hooks are overridden with empty bodies.
 */
package net.nordetec.tulecar2.ui.main.fragment;

import android.view.View;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.base.fragment.BaseMultiplyFragment;
import net.nordetec.tulecar2.ui.main.activity.SearchByPhoneAndNameActivity;
import net.nordetec.tulecar2.ui.myfamily.activity.SearchByCarNumberActivity;
import net.nordetec.tulecar2.utils.IntentUtils;
import net.nordetec.tulecar2.widget.CustomView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SearchFriendsFragment extends BaseMultiplyFragment {

    // 按车牌号搜索
    @ViewInject(R.id.cv_search_by_car_number)
    private CustomView cv_search_by_car_number;
    // 按电话和姓名搜索
    @ViewInject(R.id.cv_search_by_phone)
    private CustomView cv_search_by_phone;

    @Override
    public void addFragments() {

    }

    @Override
    protected void setSelection(int index, boolean clearTabFocus) {

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the cv_search_by_car_number and cv_search_by_phone views,
        // because both the injected fields and the @Event methods are bound by those ids.
        return R.layout.fragment_search_friends;
    }

    @Override
    protected void releaseBaseMultiplyFragment() {

    }
    // 按车牌号搜索
    @Event(R.id.cv_search_by_car_number)
    private void searchByCarNumber(View view) {
        IntentUtils.startActivity(getActivity(), SearchByCarNumberActivity.class);
    }
    // 按电话和姓名搜索
    @Event(R.id.cv_search_by_phone)
    private void searchByNumber(View view) {
        IntentUtils.startActivity(getActivity(), SearchByPhoneAndNameActivity.class);
    }
}
