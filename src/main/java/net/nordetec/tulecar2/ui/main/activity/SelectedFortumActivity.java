/*
 * Lists the models of the brand passed as a CarsNameBean extra, for browsing forums. Tapping a
 * model opens ForumDetailActivity with that model's moid as "id" and its MODEL_NAME as "name".
 * This screen stays open, so the user can come back and pick another. Nothing is returned to the
 * caller. The launching intent's extras only choose the title and the adapter's mode.
 */
package net.nordetec.tulecar2.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.CarsNameModel;
import net.nordetec.tulecar2.bean.net.CarsNameBean;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.forum.activity.ForumDetailActivity;
import net.nordetec.tulecar2.ui.main.adapter.GetCarsNameAdapter;

import org.xutils.view.annotation.ViewInject;

/**
 * 选择车型
 */
public class SelectedFortumActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.list_city_item)
    public ListView lv_getCar;

    private GetCarsNameAdapter mAdapter;
    private CarsNameBean itemAtPosition;

    private boolean isSelecterCar = false;
    /**
     * Used here only to read extras; no result is ever written into it.
     */
    private Intent intent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address;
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

        intent = getIntent();
        // Required extra; its model list is read on the following lines.
        itemAtPosition = (CarsNameBean) getIntent().getSerializableExtra("CarsNameBean");

        isSelecterCar = intent.getBooleanExtra("isSelecterCar", false);
        if (isSelecterCar)
            setTitle("选择论坛");
        else
            setTitle("选择车型");

        List<CarsNameModel> model_name_list = itemAtPosition.getMODEL_NAME_LIST();
        // If the brand has no models, no adapter is set and the list stays empty.
        if (model_name_list != null && model_name_list.size() > 0) {

            // SelectFortumSignActivity always sends true, so its callers get the forum title and
            // the three-argument adapter.
            if (isSelecterCar)
                mAdapter = new GetCarsNameAdapter(SelectedFortumActivity.this, model_name_list, true);
            else
                mAdapter = new GetCarsNameAdapter(SelectedFortumActivity.this, model_name_list);
            lv_getCar.setAdapter(mAdapter);
        }

        lv_getCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                CarsNameModel data = (CarsNameModel) parent.getItemAtPosition(position);

                // A new local intent that hides the field, so the launching intent is left
                // unchanged.
                Intent intent = new Intent(SelectedFortumActivity.this, ForumDetailActivity.class);
                // The forum detail page gets the model's moid, the same id the model picker
                // returns as carType in forum mode.
                intent.putExtra("id", data.getMoid());
                intent.putExtra("name", data.getMODEL_NAME());
                startActivity(intent);
            }
        });
    }
}
