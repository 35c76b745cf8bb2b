/*
 * Shows the car brands from the server as one alphabetical list and returns the car model the user
 * picks. initViewData posts the request, and setAdapterView flattens the letter groups into one
 * list backed by SelectCarSignAdapter. The side LetterIndexView and the list's scroll position
 * drive each other through the adapter's section lookups. Tapping a brand opens
 * SelectedCarActivity with request code 2. Its RESULT_OK answer is copied into the intent that
 * launched this screen and returned to the caller. initData must run first, because it stores that
 * intent and sets up the index view that the later callbacks use.
 */
package net.nordetec.tulecar2.ui.main.activity;

import android.app.Activity;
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
 * 选择品牌
 */
public class SelectCarSignActivity extends BaseLoadingFragmentActivity {

    /**
     * Read from the launching intent's "isSelecterCar" extra, which defaults to false. It picks
     * the forum or the brand title and is passed on to SelectedCarActivity.
     */
    private boolean isSelecterCar = false;
    /**
     * The launching intent. onActivityResult writes carType and carName into it and returns it, so
     * the caller gets back its own extras plus the choice.
     */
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

        intent = getIntent();
        isSelecterCar = intent.getBooleanExtra("isSelecterCar", false);
        if (isSelecterCar)
            setTitle("选择论坛");
        else
            setTitle("选择品牌");

        // The request is asynchronous, so the adapter may still be null when the index listeners
        // below first fire.
        initViewData();

        letterIndexView.setTextViewDialog(tvShowSelect);
        // Touching a letter maps its first character to the first list position of that section
        // and scrolls there. Touches are ignored until a non-empty list has arrived.
        letterIndexView.setUpdateListView(new LetterIndexView.UpdateListView() {
            @Override
            public void updateListView(String currentChar) {

                if (mAdapter != null) {
                    int positionForSection = mAdapter.getPositionForSection(currentChar.charAt(0));
                    mListView.setSelection(positionForSection);
                }
            }
        });
    }


    public void initViewData() {
        // A list is built only when the result is non-null and holds at least one group.
        // Otherwise, and on failure, the list stays empty and only the wrapper's default handling
        // runs.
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
     * Stays null until setAdapterView gets at least one brand, which is why every listener checks
     * it.
     */
    private SelectCarSignAdapter mAdapter;

    /**
     * Each CarsNameBean is tagged in place with its group's FIRST_LETTER, so the adapter can find
     * section boundaries in the flat list. For example, group "A" with two names and group "B"
     * with one give three rows: two tagged "A", then one tagged "B".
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

        // With no brands, no adapter is set and mAdapter keeps its previous value. The listeners
        // below are attached anyway.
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
                    // The section of the top visible row becomes the highlighted letter, so the
                    // index follows manual scrolling.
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
                Intent intent = new Intent(SelectCarSignActivity.this, SelectedCarActivity.class);
                // SelectedCarActivity reads this back with getSerializableExtra under the same
                // key.
                intent.putExtra("CarsNameBean", itemAtPosition);
                intent.putExtra("isSelecterCar", isSelecterCar);
                // Request code 2 is the only one onActivityResult acts on.
                startActivityForResult(intent, 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or backed-out model screen leaves this list open so the user can choose
        // again.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {

            String carType = data.getStringExtra("carType");
            String carName = data.getStringExtra("carName");

            intent.putExtra("carType", carType);
            intent.putExtra("carName", carName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
