/*
 * Handles the second registration step: it builds a plate number from a city prefix, a letter and
 * typed digits, takes a province/city and a car type, then posts them together with the password
 * and phone received from the previous screen. The two CarNumPopupWindow pickers write into
 * tv_carincity and tv_carinsign. GetProviceActivity and SelectCarSignActivity return the
 * province/city ids and the car type through onActivityResult. regist reads all of this state only
 * when tapped, so the pickers must have been filled and the selections returned before a request
 * can be sent. On success the screen finishes with result code 1003.
 */
package net.nordetec.tulecar2.ui.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.RegistParams;
import net.nordetec.tulecar2.bean.net.RegisterParamsBean;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.IntentUtils;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.utils.dialog.CarNumPopupWindow;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 注册2界面，填写车牌号，选择车辆类型以及车型
 */
public class RegisterSecondActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.et_select_number)
    private EditText et_select_number; //输入车牌号

    @ViewInject(R.id.btn_regist)
    public Button btnRegist;//注册
    @ViewInject(R.id.tv_regist_addres)
    public TextView tvRegistAddress;//注册-省份城市
    @ViewInject(R.id.tv_regist_car)
    public TextView tvRegistCar;//注册-车型
    @ViewInject(R.id.line_select_address)
    public LinearLayout lineSelectAddress;//选择-省份城市
    @ViewInject(R.id.line_select_car)
    public LinearLayout lineSelectCar;//选择-车型
    @ViewInject(R.id.rigist_tv_tips)
    public TextView tvTips;//注册-车牌号-输入提示
    @ViewInject(R.id.tv_regist_car_number)
    public EditText etCarNum;    //注册-输入车牌号
    @ViewInject(R.id.regist_line)
    public RelativeLayout regist_line;
    @ViewInject(R.id.tv_carincity)
    private TextView tv_carincity; //显示城市

    @ViewInject(R.id.tv_carinsign)
    private TextView tv_carinsign; //显示车牌字母

    /**
     * Created in initData; its callback writes the chosen value into tv_carincity, which regist
     * later reads as the plate prefix.
     */
    private CarNumPopupWindow carNumAddressPopupWindow;
    /**
     * Created in initData with an extra "" argument; its callback writes the chosen value into
     * tv_carinsign, which regist reads as the plate letter.
     */
    private CarNumPopupWindow carNumSignPopupWindow;

    /**
     * proviceId and cityId are set only by a request-code-10 result in onActivityResult; regist
     * refuses to post while cityId is empty.
     */
    private String proviceId;
    private String cityId;


    private String address = "";
    private String sign = "";

    /**
     * Set only by a request-code-11 result; regist refuses to post while it is empty.
     */
    private String carType;
    /**
     * pwd and phone come from the launching intent's "pwd" and "phone" extras and are put into the
     * request unchanged.
     */
    private String pwd;
    private String phone;
    private String plateNumber;


    @Event(R.id.line_select_address)
    private void selectAddress(View view) {
        // Request code 10 must match the onActivityResult branch that stores the province and city
        // ids.
        IntentUtils.startActivityForResult(this, GetProviceActivity.class, "", "", 10);
    }

    @Event(R.id.line_select_car)
    private void selectCar(View view) {
        // Request code 11 must match the onActivityResult branch that stores carType.
        IntentUtils.startActivityForResult(this, SelectCarSignActivity.class, "", "", 11);
    }


    @Event(R.id.btn_regist)
    private void regist(View view) {
        String etNum = et_select_number.getText().toString();

        // Checks run in order: all three plate parts, then city, then car type; the first failure
        // shows its toast and nothing is posted.
        address = tv_carincity.getText().toString();
        sign = tv_carinsign.getText().toString();
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(etNum)) {
            ToastUtils.showToast(this, "请输入完整的车牌号");
        } else {
            // Parts are joined without separators, e.g. prefix "X", letter "Y" and input "123"
            // give "XY123".
            plateNumber = address + sign + etNum;
            if (TextUtils.isEmpty(cityId)) {
                ToastUtils.showToast(this, "请选择城市");
            } else if (TextUtils.isEmpty(carType)) {
                ToastUtils.showToast(this, "请选择车型");
            } else {
                Map<String, String> map = new HashMap<>();

                map.put("plateNumber", plateNumber);
                map.put("provinceId", proviceId);
                map.put("pwd", pwd);
                map.put("phoneNum", phone);

                // Always sent as "1"; nothing on this screen changes it.
                map.put("isChinaPhoneNum", "1");
                map.put("cityId", cityId);
                map.put("carType", carType);


                new RegistParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<RegisterParamsBean>>() {
                    @Override
                    public void onSuccess(BaseHttpBean<RegisterParamsBean> registerParamsBeanBaseHttpBean) {
                        super.onSuccess(registerParamsBeanBaseHttpBean);
                        // Hands the launching intent, still carrying its extras, back with result
                        // code 1003 before finishing.
                        setResult(1003, getIntent());
                        ToastUtils.showToast(RegisterSecondActivity.this, "恭喜您，注册成功");
                        finish();

                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();

            }
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_second;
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
        // Missing "pwd" or "phone" extras leave these fields null, and they go into the request
        // map as null.
        Intent intent = getIntent();
        pwd = intent.getStringExtra("pwd");
        phone = intent.getStringExtra("phone");
        setTitle(R.string.regist_title);


        carNumAddressPopupWindow = new CarNumPopupWindow(this, new CarNumPopupWindow.CarNumPopupWindowCallBack() {
            @Override
            public void call(Object object) {
                Log.i("===", object + "");
                tv_carincity.setText(object.toString());
            }
        });

        carNumSignPopupWindow = new CarNumPopupWindow(this, "", new CarNumPopupWindow.CarNumPopupWindowCallBack() {
            @Override
            public void call(Object object) {
                Log.i("===", object + "");
                tv_carinsign.setText(object.toString());
            }
        });
    }


    @Event({R.id.tv_carincity, R.id.tv_carincity_sign})
    private void selecCarNum(View view) {
        // Dismissing the other popup first keeps only one picker on screen; both are anchored at
        // the bottom centre of regist_line and must already exist from initData.
        carNumSignPopupWindow.dismiss();
        carNumAddressPopupWindow.showAtLocation(regist_line, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Event({R.id.tv_carinsign, R.id.tv_carinsign_sign})
    private void selecCarsign(View view) {
        carNumAddressPopupWindow.dismiss();
        carNumSignPopupWindow.showAtLocation(regist_line, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 处理省份城市及车型的选择结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Cancelled picks are ignored, so earlier selections and ids stay in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10 && resultCode == RESULT_OK) {
                String provice = data.getStringExtra("provice");
                proviceId = data.getStringExtra("proviceId");
                cityId = data.getStringExtra("cityId");
                String cityName = data.getStringExtra("cityName");
                // Only the "province-city" text is shown; the ids stored above are what regist
                // sends.
                tvRegistAddress.setText(provice + "-" + cityName);
            } else if (requestCode == 11 && resultCode == RESULT_OK) {
                carType = data.getStringExtra("carType");
                String carName = data.getStringExtra("carName");
                tvRegistCar.setText(carName);
            }
        }
    }
}
