/*
 * Runs the first registration step. It requests an SMS code for a phone number, then locks the
 * send button during a 60-second countdown. When the user continues, the phone and code are
 * checked by the server, and only a success code moves on to RegisterSecondActivity with the phone
 * and password. This screen closes itself when that activity returns result code 1003 for request
 * 1001.
 */
package net.nordetec.tulecar2.ui.main.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.CarsSignBean;
import net.nordetec.tulecar2.bean.net.Params.MessageAquireParams;
import net.nordetec.tulecar2.bean.net.Params.ValidateMessageParams;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RegisterActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.et_regist_phone)
    public EditText etRegistPhone;

    @ViewInject(R.id.regist_et_pwd)
    public EditText etLoginPwd;

    @ViewInject(R.id.et_code)
    public EditText etCode;

    @ViewInject(R.id.btn_get_code)
    public TextView tvGetCode;

    @ViewInject(R.id.rigist_tv_tips)
    public TextView tvTips;

    @ViewInject(R.id.btn_regist_next)
    public Button btnNext;
    /**
     * Snapshots of the input fields taken on each click. CheckCode's success callback forwards the
     * Phone and pwd values held at that moment rather than rereading the fields.
     */
    private String Phone = "";
    private String code = "";
    private String pwd = "";

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle(R.string.regist_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Event(value = R.id.btn_regist_next)
    private void loginTo(View v) {
        Phone = etRegistPhone.getText().toString();
        pwd = etLoginPwd.getText().toString();
        code = etCode.getText().toString();
        // All three fields must be non-empty, but only the phone and code are sent for validation;
        // the password is held until it is forwarded.
        if (TextUtils.isEmpty(Phone) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this, R.string.enter_info);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("phoneNum", Phone);
            map.put("validateMessage", code);
            CheckCode(map);
        }
    }

    @Event(value = R.id.btn_get_code)
    private void getCodeNumber(View v) {

        Phone = etRegistPhone.getText().toString();
        // An empty phone number only shows a prompt and sends no request.
        if (!TextUtils.isEmpty(Phone)) {
            Map<String, String> map = new HashMap<>();
            map.put("phoneNum", Phone);
            new MessageAquireParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>>() {
                @Override
                public void onSuccess(BaseHttpBean<CarsSignBean> carsSignBeanBaseHttpBean) {
                    super.onSuccess(carsSignBeanBaseHttpBean);
                    // The countdown and the disabled state start only after the server accepts the
                    // request; on failure the button stays usable.
                    timer.start();
                    tvGetCode.setEnabled(false);

                }

                @Override
                public void onFail() {
                    super.onFail();
                }
            }).post();
        } else {
            ToastUtils.showToast(this, "请输入手机号");
        }
    }

    public void CheckCode(Map<String, String> map) {
        new ValidateMessageParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<CarsSignBean> carsSignBeanBaseHttpBean) {
                super.onSuccess(carsSignBeanBaseHttpBean);
                // "100000" moves on to the next step, while "100009" and "100007" show the same
                // wrong-code toast; any other result code gives no feedback.
                if (carsSignBeanBaseHttpBean.getResultCode().equals("100000")) {
                    Intent intent = new Intent(RegisterActivity.this, RegisterSecondActivity.class);
                    intent.putExtra("phone", Phone);
                    intent.putExtra("pwd", pwd);
                    startActivityForResult(intent, 1001);
                }else if (carsSignBeanBaseHttpBean.getResultCode().equals("100009")){
                    ToastUtils.showToast(RegisterActivity.this,"验证码有误");
                }else if (carsSignBeanBaseHttpBean.getResultCode().equals("100007")){
                    ToastUtils.showToast(RegisterActivity.this,"验证码有误");
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    /**
     * Runs for 60 s and ticks every second. The label shows whole seconds left by integer
     * division, so 42,700 ms remaining displays as "42秒". onFinish re-enables the button and
     * restores its style and text.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setBackgroundResource(R.drawable.bg_round_gray);
            tvGetCode.setText((millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            tvGetCode.setEnabled(true);
            tvGetCode.setBackgroundResource(R.drawable.btn_corner_blue2);
            tvGetCode.setText("发送验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer update the button after the activity is
        // gone.
        timer.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when the result comes from the 1001 request with code 1003; any other
        // result keeps this screen open.
        if (requestCode == 1001 && resultCode == 1003) {
            finish();
        }
    }
}
