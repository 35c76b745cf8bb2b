/*
 * Lists the models of one brand, passed in as a CarsNameBean extra, and returns the tapped model
 * to the brand list. A tap puts carType and carName into the launching intent, sets RESULT_OK and
 * finishes. When isSelecterCar is true, carType holds the model's moid and the adapter is built
 * with its extra true flag. Otherwise carType holds its car id.
 */
package net.nordetec.tulecar2.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.CarsNameModel;
import net.nordetec.tulecar2.bean.net.CarsNameBean;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.main.adapter.GetCarsNameAdapter;

import org.xutils.view.annotation.ViewInject;

/**
 * 选择车型
 */
public class SelectedCarActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.list_city_item)
    public ListView lv_getCar;

    private GetCarsNameAdapter mAdapter;
    private CarsNameBean itemAtPosition;

    private boolean isSelecterCar = false;
    /**
     * The launching intent. It is reused as the result intent, so the caller's own extras come
     * back with carType and carName.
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
        // The caller must send this extra; its model list is read directly on the next lines.
        itemAtPosition = (CarsNameBean) getIntent().getSerializableExtra("CarsNameBean");

        isSelecterCar = intent.getBooleanExtra("isSelecterCar", false);
        if (isSelecterCar)
            setTitle("选择论坛");
        else
            setTitle("选择车型");

        List<CarsNameModel> model_name_list = itemAtPosition.getMODEL_NAME_LIST();
        // A null or empty model list sets no adapter and leaves the screen blank. The click
        // listener is still set.
        if (model_name_list != null && model_name_list.size() > 0) {

            if (isSelecterCar)
                mAdapter = new GetCarsNameAdapter(SelectedCarActivity.this, model_name_list, true);
            else
                mAdapter = new GetCarsNameAdapter(SelectedCarActivity.this, model_name_list);
            lv_getCar.setAdapter(mAdapter);
        }

        lv_getCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CarsNameModel data = (CarsNameModel) parent.getItemAtPosition(position);

                // The choice of id depends on the mode: moid in forum mode, car id otherwise. The
                // receiver reads both under the same "carType" key.
                if (isSelecterCar)
                    intent.putExtra("carType", data.getMoid());
                else
                    intent.putExtra("carType", data.getCarId());

                intent.putExtra("carName", data.getMODEL_NAME());
                // SelectCarSignActivity receives this under request code 2 and passes the same
                // values on to its own caller.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
