/*
 * Brand list for the forum path: the same server request, flattened letter list and two-way letter
 * index as the brand picker. The difference is that a tap opens SelectedFortumActivity with
 * isSelecterCar forced to true. initData stores the launching intent and wires the index view.
 * initViewData's asynchronous callback then fills the list through setAdapterView.
 * onActivityResult only calls super, so nothing comes back from the forum screens to this
 * activity's caller.
 */
package net.nordetec.tulecar2.ui.main.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.CarSignModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.CarsNameBean;
import net.nordetec.tulecar2.bean.net.CarsSignBean;
import net.nordetec.tulecar2.bean.net.Params.SelectCarParams;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.main.adapter.SelectCarSignAdapter;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.view.LetterIndexView;

import org.xutils.view.annotation.ViewInject;

/**
 * 选择论坛
 */
public class SelectFortumSignActivity extends BaseLoadingFragmentActivity {

    /**
     * Set from the "isSelecterCar" extra, default false. Here it only chooses the title, because a
     * tap always sends true onward.
     */
    private boolean isSelecterCar = false;
    private Intent intent;

    @ViewInject(R.id.lv_select_car_sign)
    private ListView mListView;

    @ViewInject(R.id.letter_index_view)
    private LetterIndexView letterIndexView;

    @ViewInject(R.id.show_letter_in_center)
    private TextView tvShowSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_car_sign;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initData() {
        super.initData();

        // The title depends on the caller's extra, even though this screen always leads to forum
        // pages.
        intent = getIntent();
        isSelecterCar = intent.getBooleanExtra("isSelecterCar", false);
        if (isSelecterCar)
            setTitle("选择论坛");
        else
            setTitle("选择品牌");

        // Runs before the index listener is set, but the request answers asynchronously, so
        // mAdapter can still be null when a letter is touched.
        initViewData();

        letterIndexView.setTextViewDialog(tvShowSelect);
        letterIndexView.setUpdateListView(new LetterIndexView.UpdateListView() {
            @Override
            public void updateListView(String currentChar) {

                // Until a non-empty list exists, letter touches do nothing. Afterwards the
                // letter's first character maps to the first row of its section.
                if (mAdapter != null) {
                    int positionForSection = mAdapter.getPositionForSection(currentChar.charAt(0));
                    mListView.setSelection(positionForSection);
                }
            }
        });
    }


    public void initViewData() {
        // Only a non-null result with at least one group reaches setAdapterView. Empty results and
        // failures leave the list blank.
        new SelectCarParams(new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>>() {

            @Override
            public void onSuccess(BaseHttpBean<CarsSignBean> carsSignBeanBaseHttpBean) {
                super.onSuccess(carsSignBeanBaseHttpBean);
                CarsSignBean result = carsSignBeanBaseHttpBean.getResult();
                if (result != null && result.getData().size() > 0) {
                    List<CarSignModel> data = result.getData();
                    setAdapterView(data);
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    /**
     * Null until the first non-empty brand list, and checked by both the index and the scroll
     * callbacks.
     */
    private SelectCarSignAdapter mAdapter;

    /**
     * Flattens the letter groups, writing each group's letter into its CarsNameBean objects. Group
     * "A" with two names and "B" with one become rows A, A, B, which is what the adapter's section
     * lookups rely on.
     */
    public void setAdapterView(List<CarSignModel> data) {

        List<CarsNameBean> temp = new ArrayList<CarsNameBean>();
        for (int i = 0; i < data.size(); i++) {
            String first_letter = data.get(i).getFIRST_LETTER();
            List<CarsNameBean> make_name_list = data.get(i).getMAKE_NAME_LIST();
            for (int x = 0; x < make_name_list.size(); x++) {
                make_name_list.get(x).setFIRST_LETTER(first_letter);
                temp.add(make_name_list.get(x));
            }
        }

        // An empty flattened list sets no adapter. The scroll and click listeners are still
        // attached.
        if (temp != null && temp.size() > 0) {
            mAdapter = new SelectCarSignAdapter(this, temp);
            mListView.setAdapter(mAdapter);
        }

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mAdapter != null) {
                    // Maps the top visible row to its section so the side index highlights the
                    // current letter.
                    int sectionForPosition = mAdapter.getSectionForPosition(firstVisibleItem);
                    letterIndexView.updateLetterIndexView(sectionForPosition);
                }
            }
        });

        // item click
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarsNameBean itemAtPosition = (CarsNameBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(SelectFortumSignActivity.this, SelectedFortumActivity.class);
                intent.putExtra("CarsNameBean", itemAtPosition);
                // Always true, so SelectedFortumActivity shows the forum title and passes
                // forum-style ids.
                intent.putExtra("isSelecterCar", true);
                // The forum screen answers with startActivity only, and the onActivityResult below
                // does nothing beyond super.
                startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
