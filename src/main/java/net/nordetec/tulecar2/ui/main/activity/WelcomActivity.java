/*
 * Welcome screen that shows server-supplied intro images only on the first launch and otherwise
 * hands straight over to WelcomSecandActivity. initData checks a stored setting: if it is set, the
 * activity forwards and finishes; if not, it writes the setting, attaches an adapter over
 * imagelist and posts a request for the image list. A successful reply rebuilds imagelist as image
 * URLs. Reaching the last page, or having at most one image, queues a delayed message, and
 * handleMessage forwards on any message. An empty reply or a failed request forwards at once.
 */
package net.nordetec.tulecar2.ui.main.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.ImageModel;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.WelcomParams;
import net.nordetec.tulecar2.bean.net.WelcomParamsBean;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.main.adapter.WelcomAdapter;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.FileUtils;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.StringUtils;

import org.xutils.view.annotation.ViewInject;

public class WelcomActivity extends BaseLoadingFragmentActivity {


    @ViewInject(R.id.viewpage)
    private ViewPager viewPager;
    /**
     * Starts empty and is handed to the adapter before any data arrives; onSuccess refills it and
     * calls notifyDataSetChanged, and onPageSelected reads its size to spot the last page.
     */
    private List<String> imagelist=new ArrayList<>();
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
        // Any non-empty value under this key means the intro was shown before, so later launches
        // skip both the pager and the request.
        if (!StringUtils.isEmpty(FileUtils.getSetting("WelcomActivityisFirst"))) {
            Intent intent = new Intent(this, WelcomSecandActivity.class);
            startActivity(intent);
            finish();
        } else {
            // The flag is written before the request is sent, so a first launch whose request
            // fails still counts as seen.
            FileUtils.setSetting("WelcomActivityisFirst", "WelcomActivityisFirst");
            adapter = new WelcomAdapter(this, imagelist);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // With three images the last page is position 2; each time the user lands
                    // there, another 2000 ms message is queued.
                    if (position == imagelist.size() - 1) {
                        sendEmptyMessageDelayed(2000, 2000);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });


            final Map<String, String> map = new HashMap<>();
            (new WelcomParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<WelcomParamsBean>>() {


                @Override
                public void onSuccess(BaseHttpBean<WelcomParamsBean> welcomParamsBeanBaseHttpBean) {
                    super.onSuccess(welcomParamsBeanBaseHttpBean);
                    // Every link of the reply chain is checked, and an empty list is treated like
                    // no reply, leading to the immediate forward in the else branch.
                    if (welcomParamsBeanBaseHttpBean != null && welcomParamsBeanBaseHttpBean.getResult() != null && welcomParamsBeanBaseHttpBean.getResult().getData() != null && welcomParamsBeanBaseHttpBean.getResult().getData().size() > 0) {
                        imagelist.clear();
                        List<ImageModel> data = welcomParamsBeanBaseHttpBean.getResult().getData();
                        for (ImageModel imageModel : data) {
                            if (!StringUtils.isEmpty(imageModel.getImageUrl())) {
                                // Entries with an empty image path are dropped, so imagelist can
                                // be shorter than data or even empty. The rest become a download
                                // URL on the app server, with the path passed as imagePath.
                                imagelist.add(Constant.APP_IP + "/action/acquireUploadImage?imagePath=" + imageModel.getImageUrl());
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // With one image or none the pager never changes page, so no
                        // onPageSelected comes.
                        if (imagelist.size() <= 1) {
                            sendEmptyMessageDelayed(2000, 2000);
                        }
                    } else {
                        Intent intent = new Intent(WelcomActivity.this, WelcomSecandActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }

                @Override
                public void onFail() {
                    super.onFail();
                    Intent intent = new Intent(WelcomActivity.this, WelcomSecandActivity.class);
                    startActivity(intent);
                    finish();

                }
            })).post();


        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // Handles the delayed message queued from the pager listener or from onSuccess; msg.what
        // is not checked, so any message handled here opens the second screen and finishes.
        Intent intent = new Intent(WelcomActivity .this, WelcomSecandActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }


}
