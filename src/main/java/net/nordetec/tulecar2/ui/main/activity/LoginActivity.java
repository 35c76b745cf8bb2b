/*
 * Signs a user in with phone number and password and routes them on. At view setup the views are
 * bound by hand, the last saved login parameters prefill the fields, any existing chat session is
 * logged out, storage permission is requested if missing, and the stored coordinates and push
 * registration id are read. A login click with both fields filled saves the parameters, shows a
 * loading dialog and calls the app login. On success a message reaches handleMessage, which logs
 * into the chat service and opens either the profile editor for a new-looking user or the main
 * screen.
 */
package net.nordetec.tulecar2.ui.main.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import net.nordetec.tulecar2.ui.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.mine.activity.EditPersonalInfoActivity;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.FileUtils;
import net.nordetec.tulecar2.utils.IntentUtils;
import net.nordetec.tulecar2.utils.LoginUtils;
import net.nordetec.tulecar2.utils.StringUtils;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.utils.chat.ChatAccountUtils;
import net.nordetec.tulecar2.utils.chat.ChatAccountUtilsCallBack;
import net.nordetec.tulecar2.utils.chat.ChatUtils;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseLoadingFragmentActivity implements View.OnClickListener {
    public EditText etLoginPhone;
    public EditText etLoginPwd;
    public TextView tvLoginToRegist;
    public TextView tvLoginForgetPwd;
    public Button btnLogin;
    /**
     * Coordinates are read from settings only when storage permission is already granted;
     * otherwise they stay null and go into the login map as null.
     */
    private String mLatitude;
    private String mLongitude;
    /**
     * Read at view setup, though the login request fetches the registration id again.
     */
    private String registrationId;
    //动态权限
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both are asked for together in one request under code REQUEST_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {
        etLoginPhone = (EditText) this.findViewById(R.id.et_login_phone);
        etLoginPwd = (EditText) findViewById(R.id.login_et_pwd);
        tvLoginToRegist = (TextView) this.findViewById(R.id.tv_to_regist);
        tvLoginForgetPwd = (TextView) this.findViewById(R.id.tv_forget_pwd);
        btnLogin = (Button) this.findViewById(R.id.btn_login);


        //获取上次登陆信息
        Map<String, String> map = (Map<String, String>) JSON.parse(FileUtils.getSetting("loginParam"));
        // The stored value is the JSON that login writes, so "loginId" and "loginPwd" match the
        // keys saved there; when no map results, both fields stay blank.
        if (map != null) {
            String loginName = map.get("loginId");
            if (!StringUtils.isEmpty(loginName)) {
                etLoginPhone.setText(loginName);
            }
            String loginPwd = map.get("loginPwd");
            if (!StringUtils.isEmpty(loginPwd)) {
                etLoginPwd.setText(loginPwd);
            }
        }

        btnLogin.setOnClickListener(this);
        tvLoginToRegist.setOnClickListener(this);
        tvLoginForgetPwd.setOnClickListener(this);

        // Ending any previous chat session here lets handleMessage log in afresh; both callbacks
        // ignore the outcome.
        if (ChatUtils.isLoggedIn()) {
            ChatAccountUtils.logout(new ChatAccountUtilsCallBack() {
                @Override
                public void success() {

                }

                @Override
                public void onFail() {

                }
            });
        }
        // 未获存储权限时动态申请，已授权时读取保存的定位
        int permission =ActivityCompat.checkSelfPermission(this,"android.permission.WRITE_EXTERNAL_STORAGE");
        // Only the write permission is checked, but both read and write are requested.
        if (permission != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
        }else{
            mLatitude = FileUtils.getSetting("mLatitude");
            mLongitude = FileUtils.getSetting("mLongitude");
        }
        registrationId=JPushInterface.getRegistrationID(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_to_regist:
                toRegist();
                break;
            case R.id.tv_forget_pwd:
                forGetPwd();
                break;
            case R.id.btn_login:

                String Phone = etLoginPhone.getText().toString();
                String pwd = etLoginPwd.getText().toString();
                // Empty input shows a prompt and sends nothing.
                if (!TextUtils.isEmpty(Phone) && !TextUtils.isEmpty(pwd)) {
                    login(v);
                } else {
                    ToastUtils.showToast(this, R.string.enter_info);
                }
                break;
        }


    }

    @Override
    protected void initData(){
        super.initData();
        setTitle(R.string.login);
    }
    public void forGetPwd() {
        IntentUtils.startActivity(this, ForgerPwdActivity.class);

    }

    public void toRegist() {
        IntentUtils.startActivity(this, RegisterActivity.class);
    }

    private void login(View view) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("loginId", etLoginPhone.getText().toString());
        map.put("loginPwd", etLoginPwd.getText().toString());
        map.put("longtitude", mLongitude);
        map.put("latitude", mLatitude);
        map.put("deviceType", "3");
        map.put("registrationId", JPushInterface.getRegistrationID(this));
        // The whole map, password included, is saved before the request, so the next visit
        // prefills the fields even if this login fails.
        FileUtils.setSetting("loginParam", JSON.toJSONString(map));
        showDlgLoading("正在登录", true);
        LoginUtils.login(map, new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok() {
                // Success is handed to handleMessage through the base class's message path rather
                // than continuing inside the callback; the message code is not checked there.
                sendEmptyMessage(10);

            }

            @Override
            public void onfail() {
                closeDlgLoading();
                ToastUtils.showToast(LoginActivity.this, "登录失败");
            }
        });

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
    @Override
    protected void handleMessage(Message msg) {
        // Any message that reaches here starts the chat login; the loading dialog opened in login
        // stays up until one of these callbacks closes it.
        LoginUtils.loginHuanXing(new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok() {
                closeDlgLoading();

                // A user counts as new when no icon is set or the user name contains the login id,
                // e.g. a name still equal to the phone number; such users go to
                // EditPersonalInfoActivity with the plate number and isNewUser true.
                if(StringUtils.isEmpty(Constant.getUserInfo().getUserIcon())||Constant.getUserInfo().getUserName().contains(Constant.getUserInfo().getLoginId())
                        ){
                    Intent intent = new Intent(LoginActivity.this, EditPersonalInfoActivity.class);
                    intent.putExtra("plateNumber", Constant.getUserInfo().getPlateNumber());
                    intent.putExtra("isNewUser", true);
                    startActivity(intent);
                    // Both branches finish this screen, so back does not return to login.
                    finish();
                }else {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }


            }

            @Override
            public void onfail() {
                // A failed chat login only closes the dialog, leaving the user here to try again.
                closeDlgLoading();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }

        }
    };
}
