/*
 * Rebinds the user's phone number in two steps: requesting an SMS code for the typed number, then
 * submitting that number with the code. A successful code request starts a 60-second countdown
 * that keeps the send button disabled and shows the seconds left, re-enabling it when done;
 * onDestroy cancels it. Both fields are re-read from the inputs at each step, so the number saved
 * can differ from the one the code was sent to.
 */
package net.nordetec.tulecar2.ui.mine.activity;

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
import net.nordetec.tulecar2.bean.net.Params.RebindPhoneParams;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改手机号
 */
public class EditNewPhoneActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.et_regist_phone)
    public EditText etRegistPhone;
    @ViewInject(R.id.et_code)
    public EditText etCode;
    @ViewInject(R.id.btn_get_code)
    public TextView tvGetCode;
    @ViewInject(R.id.btn_regist_next)
    public Button btnNext;
    /**
     * Code typed by the user, captured in save just before upNewPhone reads it.
     */
    private String message = "";
    /**
     * Number captured on each button press; upNewPhone sends whatever save last stored.
     */
    private String phone = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_new_phone;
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
        setTitle("修改手机号");
    }
    @Event(R.id.btn_get_code)
    private void getCode(View view){
        phone = etRegistPhone.getText().toString();
        // Empty input is rejected locally with a toast; no other format check is made before the
        // request.
        if(!TextUtils.isEmpty(phone)){
            Map<String,String> map = new HashMap<>();
            map.put("phoneNum",phone);
            MessageAquireParams messageAquireParams = new MessageAquireParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>>(){
                @Override
                public void onSuccess(BaseHttpBean<CarsSignBean> carsSignBeanBaseHttpBean) {
                    super.onSuccess(carsSignBeanBaseHttpBean);
                    // The countdown starts only after the request succeeds, so a failed send
                    // leaves the button usable.
                    timer.start();
                    tvGetCode.setEnabled(false);

                }

                @Override
                public void onFail() {
                    super.onFail();
                }
            });
            messageAquireParams.post();
        }else{
            ToastUtils.showToast(EditNewPhoneActivity.this,"请输入手机号");
        }
    }
    @Event(R.id.btn_save)
    private void save(View view){
        message = etCode.getText().toString();
        phone = etRegistPhone.getText().toString();
        if(!TextUtils.isEmpty(message)&&!TextUtils.isEmpty(phone)){
            upNewPhone();
        }else{
            ToastUtils.showToast(EditNewPhoneActivity.this,"验证码或手机号为空");
        }
    }

    private void upNewPhone() {
        Map<String,String> map = new HashMap<>();
        map.put("message",message);
        map.put("phoneNum",phone);
        RebindPhoneParams rebindPhoneParams = new RebindPhoneParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>(){
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                // The rebind counts as done only when resultType is "1"; otherwise the server's
                // description is toasted and the screen stays open.
                if (!"1".equals(baseHttpBean.getResultType())) {
                    ToastUtils.showToast(EditNewPhoneActivity.this, baseHttpBean.getResultDesc());
                    return;
                }
                ToastUtils.showToast(EditNewPhoneActivity.this,"修改成功");
                finish();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        });
        rebindPhoneParams.post();
    }
    /**
     * 60000 ms in total with a 1000 ms step; for example, 42300 ms left shows "42秒", because
     * integer division drops the fraction.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setBackgroundResource(R.drawable.bg_round_gray);
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");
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
        // Cancelling stops tick callbacks from touching the button after the screen is gone.
        timer.cancel();
    }
}
