/*
 * Settings screen. xUtils @Event annotations bind each row's click to a handler that opens another
 * screen or a confirmation dialog. plateNumber arrives in the launching intent and is forwarded
 * only to the personal-info editor. Clearing the cache and logging out both wait for "确定" in a
 * MySelfDialog. Logging out posts the current login id to the server. Only on success does it
 * clear the local login, open LoginActivity and close this screen.
 */
package net.nordetec.tulecar2.ui.main.activity;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.CollectListParamsBean;
import net.nordetec.tulecar2.bean.net.Params.LogoutParams;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.mine.activity.AboutAppActivity;
import net.nordetec.tulecar2.ui.mine.activity.EditNewPhoneActivity;
import net.nordetec.tulecar2.ui.mine.activity.EditPersonalInfoActivity;
import net.nordetec.tulecar2.ui.mine.activity.SuggestActivity;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.IntentUtils;
import net.nordetec.tulecar2.utils.LoginUtils;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.widget.CustomView;
import net.nordetec.tulecar2.widget.MySelfDialog;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人设置
 */
public class SettingActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.cv_set_info)
    public CustomView cv_set_info;

    @ViewInject(R.id.cv_clear_cash)
    public CustomView cv_clear_cash;

    @ViewInject(R.id.cb_show_info)
    public CheckBox cb_show_info;

    @ViewInject(R.id.cv_suggesst)
    public CustomView cv_suggesst;

    @ViewInject(R.id.cv_about)
    public CustomView cv_about;

    @ViewInject(R.id.cv_bind_phone)
    public CustomView cv_bind_phone;

    @ViewInject(R.id.tv_logout)
    public TextView tv_logout;

    /**
     * Replaced in initData by the launching intent's "plateNumber" extra, which is null if the
     * caller sent none.
     */
    private String plateNumber="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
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
        setTitle("设置");
        plateNumber=getIntent().getStringExtra("plateNumber");

    }

    @Event(R.id.cv_set_info)
    private void intoEditInfo(View v)
    {
        // Passes plateNumber on under the same key.
        IntentUtils.startActivity(this, EditPersonalInfoActivity.class,"plateNumber",plateNumber);
    }

    @Event(R.id.cv_about)
    private void intoAbout(View v)
    {
        IntentUtils.startActivity(this, AboutAppActivity.class);
    }

    @Event(R.id.cv_bind_phone)
    private void intoSetPhone(View v)
    {
        IntentUtils.startActivity(this, EditNewPhoneActivity.class);
    }

    @Event(R.id.cv_suggesst)
    private void intoSuggesst(View v)
    {
        IntentUtils.startActivity(this, SuggestActivity.class);
    }

    @Event(R.id.cb_show_info)
    private void setInfoShow(View v)
    {

    }

    @Event(R.id.tv_logout)
    private void Logout(View v)
    {
        logoutDialog();
    }

    @Event(R.id.cv_clear_cash)
    private void clearCash(View v)
    {
        showClearData();
    }



    /**
     * "确定" starts the asynchronous logout and closes the dialog at once, so the dialog is gone
     * before the server answers. "取消" only closes it.
     */
    public void logoutDialog(){

        final MySelfDialog selfDialog=new MySelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否退出当前账号?");
        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                logout();
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("取消", new MySelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    /**
     * On confirmation, everything under getCacheDir() is removed and a completion toast is shown.
     * The toast does not depend on what the individual delete calls return.
     */
    public void showClearData(){

        final MySelfDialog selfDialog=new MySelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否清除缓存?");
        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // xUtils keeps its image cache in the app's cache folder as well
                deleteContents(getCacheDir());
                ToastUtils.showToast(SettingActivity.this, "清除完成。");
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("取消", new MySelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    /** Deletes what the folder holds, sub-folders too; the folder itself stays. */
    private static void deleteContents(File dir) {
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion. A file is then removed by the caller's delete.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Contents go first because File.delete removes only an empty folder. For
            // cache/a/b.txt, the call on a deletes b.txt, and then a itself is deleted.
            deleteContents(file);
            file.delete();
        }
    }

    public void logout(){

        Map<String,String> map=new HashMap<>();
        // Needs a logged-in user in Constant.getUserInfo().
        map.put("loginId", Constant.getUserInfo().getLoginId());
        // deviceType is passed as the text "3".
        map.put("deviceType","3");

        new LogoutParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CollectListParamsBean>>() {

            @Override
            public void onSuccess(BaseHttpBean<CollectListParamsBean> baseHttpBean) {
                super.onSuccess(baseHttpBean);

                Log.i("edit",baseHttpBean.getResultCode()+"");
                // Local login state is cleared before LoginActivity opens. finish() keeps Back
                // from returning to settings.
                LoginUtils.logout();
                IntentUtils.startActivity(SettingActivity.this, LoginActivity.class);
                SettingActivity.this.finish();
            }

            @Override
            public void onFail() {
                super.onFail();

                // On failure the result is only logged, and the user stays logged in on this
                // screen.
                Log.i("edit","onFail");
            }
        }).post();
    }
}
