/*
 * Shows a two-wheel province and city picker inside a Dialog and hands the confirmed pair to a
 * CityDialogListener. The constructor applies the window settings and layout, binds the views,
 * then loads provinces, and show() reloads them before every display. Turning the province wheel
 * loads that province's cities and refills the city wheel. Those cities are read from SqlUtils
 * once and then kept in a static map shared by every instance. Confirm reads each wheel's current
 * index into its list.
 */
package net.nordetec.tulecar2.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.Tb.TbCityInfo;
import net.nordetec.tulecar2.bean.Tb.TbProvince;
import net.nordetec.tulecar2.utils.SqlUtils;
import net.nordetec.tulecar2.widget.wheel.OnWheelChangedListener;
import net.nordetec.tulecar2.widget.wheel.WheelView;

import org.xutils.common.util.LogUtil;

public class CityDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener {

    private TextView tv_dialogCancel, tv_dialogConfirm;

    private WheelView provinceWheelView, cityWheelView;


    /**
     * Refilled in place by initCityData, and the province adapter is built on this same list
     * object.
     */
    private List<TbProvince> provinceList = new ArrayList<>();
    /**
     * Filled only in onChanged, so it holds the cities of the last province the wheel reported.
     */
    private List<TbCityInfo> cityInfoList = new ArrayList<>();


    private ProvinceWheelAdapter provinceWheelAdapter;


    /**
     * Static map of province entries keyed by the province id as a string. It is written on every
     * load and shared by all dialogs.
     */
    public static Map<String, TbProvince> provinceModelMap = new HashMap<>();
    /**
     * Static cache of city lists keyed by province id string. Once an id is filled, later calls
     * and later dialogs reuse it without querying.
     */
    public static Map<String, List<TbCityInfo>> cityListBeanHashMap = new HashMap<>();

    private CityDialogListener cityDialogListener;

    private Context context;

    public CityDialog(@NonNull Context context, @StyleRes int themeResId, @NonNull CityDialogListener cityDialogListener) {
        super(context, themeResId);
        this.context = context;
        this.cityDialogListener = cityDialogListener;
        // Order matters: initDialog sets the content view that initView searches, and initCityData
        // needs the wheels that initView binds.
        initDialog();
        initView();
        initCityData();
    }

    @Override
    public void show() {
        // Reloads provinces before every display so database changes appear, while city lists
        // still come from the cache.
        initCityData();
        super.show();
    }

    private void initDialog() {
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        onWindowAttributesChanged(localLayoutParams);    //  设置宽高等params
        //当页面调起软键盘时，设置dialog的软键盘弹出方式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // Must run before the findViewById calls in initView, which look up views from this
        // layout.
        setContentView(R.layout.dialog_select_area);
    }

    private void initView() {

        provinceWheelView = (WheelView) findViewById(R.id.id_province);
        cityWheelView = (WheelView) findViewById(R.id.id_city);

        tv_dialogCancel = (TextView) findViewById(R.id.tv_dialogCancel);
        tv_dialogConfirm = (TextView) findViewById(R.id.tv_dialogConfirm);

        tv_dialogCancel.setOnClickListener(this);
        tv_dialogConfirm.setOnClickListener(this);

        provinceWheelView.setBackgroundColor(context.getResources().getColor(R.color.blue));
        provinceWheelView.addChangingListener(this);
        cityWheelView.addChangingListener(this);

        provinceWheelAdapter = new ProvinceWheelAdapter(provinceList, context);
        provinceWheelView.setViewAdapter(provinceWheelAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialogCancel: {
                this.dismiss();
                break;
            }
            case R.id.tv_dialogConfirm:
                LogUtil.e("确定");
                // Both indexes come straight from the wheels, so each list must hold an item at
                // its wheel's selected position when confirm is tapped.
                TbProvince province = provinceList.get(provinceWheelView.getCurrentItem());
                TbCityInfo tbCityInfo = cityInfoList.get(cityWheelView.getCurrentItem());
                cityDialogListener.sure(province, tbCityInfo);
                this.dismiss();
                break;
        }
    }

    /**
     * 每次数据从数据库中取
     */
    public void initCityData() {
        List<TbProvince> provinceData = getProvinceData();
        provinceList.clear();
        provinceList.addAll(provinceData);
        provinceWheelView.invalidateWheel(true);
        // Selects index 1, the second province, rather than the first.
        provinceWheelView.setCurrentItem(1);
    }

    private List<TbProvince> getProvinceData() {
        List<TbProvince> tbProvinceAll = SqlUtils.findTbProvinceAll();
        for (TbProvince province : tbProvinceAll) {
            provinceModelMap.put("" + province.getProvinceId(), province);
        }
        return tbProvinceAll;
    }

    private List<TbCityInfo> getCityData(String provinceId) {
        List<TbCityInfo> list;
        // A stored null counts as absent, so an id whose query returned null is queried again next
        // time.
        if (cityListBeanHashMap.get(provinceId) == null) {
            list = SqlUtils.findCityInfoByProvince(provinceId);
            //存入容器
            cityListBeanHashMap.put(provinceId, list);
        } else {
            list = cityListBeanHashMap.get(provinceId);
        }
        return list;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheelView) {
            // oldValue and newValue are both indexes into provinceList.
            TbProvince oldValueprovince = provinceList.get(oldValue);
            TbProvince newValueprovince = provinceList.get(newValue);
            LogUtil.e(" oldValue  =   " + oldValueprovince.getProvinceName()
                    + "  newValue =  " + newValueprovince.getProvinceName());
            List<TbCityInfo> cityData = getCityData("" + newValueprovince.getProvinceId());
            cityInfoList.clear();
            cityInfoList.addAll(cityData);
            // A new adapter is created on each province change, bound to the refilled
            // cityInfoList.
            cityWheelView.setViewAdapter(new CityWheelAdapter(cityInfoList, context));
            // Starts on index 1, the second city of the newly chosen province.
            cityWheelView.setCurrentItem(1);
        }
    }

    /**
     * 确定城市的回调
     */
    public interface CityDialogListener {
        void sure(TbProvince province, TbCityInfo city);
    }
}
