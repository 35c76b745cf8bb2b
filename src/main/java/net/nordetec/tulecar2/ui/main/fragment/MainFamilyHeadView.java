/*
 * Builds the header that sits above the family tab's expandable list: a ListView of province-level
 * and city-level families backed by MainCarFamilyAdapter2. The constructor inflates and injects
 * the layout and attaches the adapter. refresh then posts a request, and its result is flattened
 * into the list the adapter shares. The owning fragment's SwipeRefreshLayout is held only so that
 * its spinner can be stopped when the request ends.
 */
package net.nordetec.tulecar2.ui.main.fragment;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.MainFamilyGroupModel;
import net.nordetec.tulecar2.bean.MainFamilyModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.MyCarFamilyBean;
import net.nordetec.tulecar2.bean.net.Params.GetCarFamilyParams;
import net.nordetec.tulecar2.ui.main.adapter.MainCarFamilyAdapter2;
import net.nordetec.tulecar2.utils.HttpUtil;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页家族列表头部
 */
public class MainFamilyHeadView {

    private Activity activity;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Shared with familyAdapter2 and refilled in place by loadData.
     */
    private List<MainFamilyGroupModel> list = new ArrayList<>();
    private MainCarFamilyAdapter2 familyAdapter2;
    private View view;


    public MainFamilyHeadView(Activity activity, SwipeRefreshLayout swipeRefreshLayout) {
        this.activity = activity;
        this.swipeRefreshLayout = swipeRefreshLayout;
        // Inflated without a parent; the fragment adds the returned view as a list header.
        view = LayoutInflater.from(activity).inflate(R.layout.layout_main_family_head_view, null);
        // Injection must run before listView is used on the next lines.
        x.view().inject(this, view);

        familyAdapter2 = new MainCarFamilyAdapter2(list, activity);
        listView.setAdapter(familyAdapter2);

    }

    public View getView() {
        return view;
    }

    /**
     * Filled by the injection in the constructor, so it is null before that call.
     */
    @ViewInject(R.id.myListView)
    private ListView listView;


    private void loadData() {
        new GetCarFamilyParams(new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<MyCarFamilyBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<MyCarFamilyBean> response) {
                super.onSuccess(response);
                swipeRefreshLayout.setRefreshing(false);
                MyCarFamilyBean result = response.getResult();
                if (result != null) {
                    //解析数据
                    List<MainFamilyModel> data = result.getData();
                    // Cleared whenever a result object arrives, so an empty data list empties the
                    // header. A null result keeps the old entries and skips the redraw.
                    list.clear();
                    if (null != data && data.size() > 0) {

                        List<MainFamilyGroupModel> cgroup = data.get(0).getCgroup();
                        List<MainFamilyGroupModel> pgroup = data.get(0).getPgroup();
                        // Province entries go first, then city entries, with the flags and titles
                        // written onto the response objects themselves. In each tier only the
                        // first entry gets show true; for example, 2 province and 3 city entries
                        // give five rows with show true, false, true, false, false.
                        if (pgroup != null && pgroup.size() > 0) {
                            for (int i = 0; i < pgroup.size(); i++) {
                                MainFamilyGroupModel mainFamilyGroupModel = pgroup.get(i);
                                mainFamilyGroupModel.setShow(false);
                                mainFamilyGroupModel.setTitle("省一级");
                                if (i == 0) {
                                    mainFamilyGroupModel.setShow(true);
                                }
                            }
                            list.addAll(pgroup);
                        }
                        if (cgroup != null && cgroup.size() > 0) {
                            for (int i = 0; i < cgroup.size(); i++) {
                                MainFamilyGroupModel mainFamilyGroupModel = cgroup.get(i);
                                mainFamilyGroupModel.setShow(false);
                                mainFamilyGroupModel.setTitle("市一级");
                                if (i == 0) {
                                    mainFamilyGroupModel.setShow(true);
                                }
                            }
                            list.addAll(cgroup);
                        }


                    }
                    familyAdapter2.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail() {
                // The spinner stops on failure too, as it does on success.
                swipeRefreshLayout.setRefreshing(false);
                super.onFail();
            }
        }).post();
    }


    /**
     * Called from the fragment's refresh, alongside the fragment's own group request.
     */
    public void refresh() {
        loadData();

    }

}
