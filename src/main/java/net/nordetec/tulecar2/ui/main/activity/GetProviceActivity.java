/*
 * Lets the user pick a province and then a city, and hands the choice back to the screen that
 * opened it. The province list is fetched from the server when data is initialised. Tapping a
 * province opens SelectAddressActivity with its id and name under request code 1. When that screen
 * returns OK, the four strings it sends back are repackaged and returned as this activity's own
 * result before it closes.
 */
package net.nordetec.tulecar2.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.ProvinceModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.ProvinceAquireParams;
import net.nordetec.tulecar2.bean.net.ProvinceListBean;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.main.adapter.GetProviceAdapter;
import net.nordetec.tulecar2.utils.HttpUtil;

import org.xutils.view.annotation.ViewInject;

// 获取省份

public class GetProviceActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.lv_get_provice)
    public ListView lv_getProvice;
    private GetProviceAdapter adapter;
    /**
     * Starts empty, so the list shows nothing until the server answers.
     */
    private List<?> mProvices;
    private ProvinceModel proviceM;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_provice;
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
        mProvices = new ArrayList<>();
        setTitle("城市选择");
        adapter = new GetProviceAdapter(this, mProvices);
        lv_getProvice.setAdapter(adapter);
        lv_getProvice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item comes from whichever adapter is currently set, which after a
                // successful fetch is the one built over the server list.
                proviceM = (ProvinceModel) parent.getItemAtPosition(position);
                Intent intent = new Intent(GetProviceActivity.this, SelectAddressActivity.class);
                intent.putExtra("ProvinceId", proviceM.getProvinceId());
                intent.putExtra("Province", proviceM.getProvinceName());
                // Request code 1 is the only one handled in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        initViewData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled city pick leaves this screen open so another province can be chosen.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Bundle bundle = data.getExtras();
                String provice = bundle.getString("provice");
                String cityName = bundle.getString("cityName");
                String cityId = bundle.getString("cityId");
                String proviceId = bundle.getString("proviceId");
                // The intent is only used as a result carrier via setResult; the keys "provice",
                // "proviceId", "cityName" and "cityId" are copied unchanged from the returned
                // bundle.
                Intent intentSet = new Intent(this, RegisterSecondActivity.class);
                Bundle bundleSet = new Bundle();
                bundleSet.putString("provice", provice);
                bundleSet.putString("proviceId", proviceId);
                bundleSet.putString("cityName", cityName);
                bundleSet.putString("cityId", cityId);
                intentSet.putExtras(bundleSet);
                setResult(RESULT_OK, intentSet);
                finish();

            }
        }

    }
    public void initViewData(){
        new ProvinceAquireParams(new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ProvinceListBean>>() {

            @Override
            public void onSuccess(BaseHttpBean<ProvinceListBean> response) {
                super.onSuccess(response);
                ProvinceListBean result=response.getResult();
                // A null result or an empty data list keeps the current empty adapter in place.
                List<ProvinceModel> data=result==null?null:result.getData();
                if(data!=null && data.size()>0){
                    // A fresh adapter over the server list is set instead of filling mProvices.
                    adapter=new GetProviceAdapter(GetProviceActivity.this,data);
                    lv_getProvice.setAdapter(adapter);
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }
}
