/*
 * Lists the cities of one province and returns the one picked. initData reads the province from
 * the "ProvinceId" and "Province" extras, titles the screen with the name and fetches the cities
 * through CityParams. Tapping a row puts the city and province fields on the launching intent and
 * finishes with RESULT_OK. The result keys are the ones RegisterSecondActivity reads for its
 * request code 10.
 */
package net.nordetec.tulecar2.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.CityModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.CityListBean;
import net.nordetec.tulecar2.bean.net.Params.CityParams;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.main.adapter.GetProviceAdapter;
import net.nordetec.tulecar2.utils.HttpUtil;

import org.xutils.view.annotation.ViewInject;

public class SelectAddressActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.list_city_item)
    public ListView lv_getCity;
    /**
     * Typed loosely; the click handler casts each row to CityModel, so the adapter must hand back
     * CityModel items.
     */
    private List<?> mCitys;
    private String province;
    private String provinceId;

    private GetProviceAdapter adapter;
    private CityModel cityModel;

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

        // The same intent object is returned as the result, so the "ProvinceId" and "Province"
        // extras travel back alongside the new keys.
        final Intent intent = getIntent();
        provinceId = intent.getStringExtra("ProvinceId");
        province = intent.getStringExtra("Province");
        setTitle(province);

        initViewData();

        lv_getCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityModel = (CityModel) parent.getItemAtPosition(position);
                // The returned province id comes from the tapped CityModel, while the province
                // name comes from the launching extra.
                intent.putExtra("proviceId", cityModel.getProvinceId());
                intent.putExtra("provice", province);
                intent.putExtra("cityId", cityModel.getCityId());
                intent.putExtra("cityName", cityModel.getCityName());
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }

    public void initViewData() {

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("provinceId", provinceId);
        paramsMap.put("showAll", "");
        new CityParams(paramsMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityListBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CityListBean> cityListBeanBaseHttpBean) {
                super.onSuccess(cityListBeanBaseHttpBean);
                CityListBean result = cityListBeanBaseHttpBean.getResult();
                // A null result or an empty list sets no adapter, so no rows appear and nothing
                // can be picked.
                mCitys = result == null ? null : result.getData();
                if (mCitys != null && mCitys.size() > 0) {

                    adapter = new GetProviceAdapter(SelectAddressActivity.this, mCitys, true);
                    lv_getCity.setAdapter(adapter);
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

}
