/*
 * Second start screen that shows one server-supplied image, runs a timed fallback to LoginActivity
 * and, when a user is stored, tries a silent log-in that leads to MainActivity. initData posts the
 * image request, starts the timer and calls login in that order, so the timer runs whatever the
 * requests do. The timer is two messages: 109 arrives after 5000 ms and queues 110, and 110 opens
 * LoginActivity after a further 3000 ms, about 8 s in all. A log-in success that arrives while the
 * activity is still open opens MainActivity; a rejected first log-in step clears the stored user
 * and opens LoginActivity at once.
 */
package net.nordetec.tulecar2.ui.main.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import net.nordetec.tulecar2.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.Params.WelcomSecandParams;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.main.adapter.WelcomAdapter;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.FileUtils;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.IntentUtils;
import net.nordetec.tulecar2.utils.LoginUtils;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;

/**
 * 引导页
 */

public class WelcomSecandActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.viewpage)
    private ViewPager viewPager;
    private List<String> imagelist = new ArrayList<>();
    private WelcomAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcom;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }


    @Override
    protected void initData() {
        super.initData();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setActionBarLayoutVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        (new WelcomSecandParams(map, new HttpUtil.HttpUserCallbackWrapper() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // The reply object's string form is appended to the server base. The adapter and
                // pager are only set up here, so after a failed request the pager has no adapter.
                imagelist.add(Constant.APP_IP + o);
                adapter = new WelcomAdapter(WelcomSecandActivity.this, imagelist);
                viewPager.setAdapter(adapter);
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        })).post();

        sendEmptyMessageDelayed(109, 5000);

        login();
    }


    private void login() {
        // With no stored user, no request is made and only the timer moves the app on, to
        // LoginActivity.
        if (Constant.getUserInfo() != null) {

            // The saved log-in parameters are kept as a JSON object. Location from settings,
            // device type 3 and the push registration id are added to it before sending.
            Map<String, String> map = (Map<String, String>) JSON.parse(FileUtils.getSetting("loginParam"));
            String mLatitude = FileUtils.getSetting("mLatitude");
            String mLongitude = FileUtils.getSetting("mLongitude");
            map.put("longtitude", mLongitude);
            map.put("latitude", mLatitude);
            map.put("deviceType", "3");
            map.put("registrationId", JPushInterface.getRegistrationID(this));


            LoginUtils.login(map, new LoginUtils.LoginUtilsCallBack() {
                @Override
                public void ok() {
                    // The second log-in step runs only after the first succeeds; if it fails,
                    // nothing happens here and the timer later opens LoginActivity.
                    LoginUtils.loginHuanXing(new LoginUtils.LoginUtilsCallBack() {
                        @Override
                        public void ok() {
                            autoLoginFlag = 1;
                            LogUtil.e("timeIsOver = " + timeIsOver);
                            // Once the timer has opened LoginActivity, a late log-in opens nothing.
                            if (!isFinishing()) {
                                IntentUtils.startActivity(WelcomSecandActivity.this,MainActivity.class);
                                finish();
                            }

                        }

                        @Override
                        public void onfail() {

                        }
                    });


                }

                @Override
                public void onfail() {
                    Constant.saveUserInfo(null);
                    Intent intent = new Intent(WelcomSecandActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });


        }


    }

    private int autoLoginFlag = 0;
    private boolean timeIsOver = false;

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        timeIsOver = true;
        if (this != null && !isFinishing()) {
            if (msg.what == 109) {
                // Reaching 109 means 5000 ms have passed; a second delay of 3000 ms is queued
                // instead of leaving at once, so a log-in that completes within that window still
                // opens MainActivity.
                sendEmptyMessageDelayed(110, 3000);
            }
            if (msg.what == 110) {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }


    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
}
