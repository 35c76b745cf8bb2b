/*
 * Resets a forgotten password in two requests: a click on the code button posts the typed phone
 * number to ask for a text-message code, and a click on the set button posts the phone, new
 * password and that code together. A successful code request starts a shared 60-second countdown
 * that keeps the code button disabled until it ends. A successful reset shows a toast and closes
 * the screen. The title depends on the boolean extra "isForget" passed by the opener.
 */
package net.nordetec.tulecar2.ui.main.activity;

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
import net.nordetec.tulecar2.bean.net.Params.PwdFindParams;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 忘记密码界面
 */
public class ForgerPwdActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.et_forget_phone)
    public EditText etRegistPhone;
    @ViewInject(R.id.et_code)
    public EditText etCode;
    @ViewInject(R.id.et_new_pwd)
    public EditText etLoginPwd;
    @ViewInject(R.id.btn_get_code)
    public TextView tvGetCode;
    @ViewInject(R.id.btn_set_pwd)
    public Button btnNext;
    /**
     * Holds the phone number last used to request a code; it is written only by getCodeNumber, and
     * the reset request reads the text field again into its own local rather than using this
     * field.
     */
    private String Phone;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_forger_pwd;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
    @Override
    protected void initData(){
        super.initData();
        // Defaults to false when the extra is absent, so a plain launch takes the else branch.
        boolean isForget=getIntent().getBooleanExtra("isForget",false);
        if(isForget){
            setTitle(R.string.update_pwd);
        }else{
            setTitle(R.string.forget_pwd);
        }
    }
    @Event(R.id.btn_get_code)
    private void getCodeNumber(View view) {

        Phone = etRegistPhone.getText().toString();

        // An empty phone never reaches the network and only shows a prompt; a non-empty one is
        // sent under the key "phoneNum".
        if (!TextUtils.isEmpty(Phone)){
            Map<String, String> map = new HashMap<>();
            map.put("phoneNum", Phone);
            new MessageAquireParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>>() {


                @Override
                public void onSuccess(BaseHttpBean<CarsSignBean> response) {
                    super.onSuccess(response);
                    // The countdown and disabling start only after the server answers success, so
                    // a failed request leaves the button clickable for another try.
                    timer.start();
                    tvGetCode.setEnabled(false);
                }

                @Override
                public void onFail() {
                    super.onFail();
                }
            }).post();
        }else{
            ToastUtils.showToast(this,"请输入手机号");
        }
    }

    @Event(R.id.btn_set_pwd)
    private void login(View view) {

        String Phone = etRegistPhone.getText().toString();
        final String pwd = etLoginPwd.getText().toString();
        String code = etCode.getText().toString();
        // All three fields must be non-empty; otherwise no request is sent and a generic prompt is
        // shown instead.
        if (!TextUtils.isEmpty(Phone) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(code)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("NewPwd", pwd);
            map.put("phoneNum", Phone);
            map.put("validateMessage", code);
            new PwdFindParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {


                @Override
                public void onSuccess(BaseHttpBean response) {
                    super.onSuccess(response);
                    ToastUtils.showToast(ForgerPwdActivity.this,"修改成功");
                    // Closing returns the user to whichever screen started this one.
                    finish();

                }

                @Override
                public void onFail() {
                    super.onFail();
                }
            }).post();
        } else {
            ToastUtils.showToast(this, R.string.enter_info);
        }
    }

    /**
     * Counts down 60 s in 1 s steps; each tick receives the remaining milliseconds, so 59000 shows
     * "59秒" through integer division.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setBackgroundResource(R.drawable.bg_round_gray);
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its blue background and text, undoing what onTick
            // and the code request's success callback changed.
            tvGetCode.setEnabled(true);
            tvGetCode.setBackgroundResource(R.drawable.btn_corner_blue2);
            tvGetCode.setText("发送验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from touching the views of a destroyed activity.
        timer.cancel();
    }
}
