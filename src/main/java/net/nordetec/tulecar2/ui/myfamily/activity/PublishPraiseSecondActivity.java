/*
 * Second step of posting a car review. It takes the purchase details from the first step through
 * Intent extras, then gathers eight star ratings, three free-text answers and selected photo
 * paths. It posts everything as one map through SavePraiseParams. Each rating is stored as a
 * string whenever its view reports a change. Photos arrive through a request-100 result that
 * rebuilds both the grid list and the file list. On a successful post it sets result 1002 and
 * finishes, and the first step reacts to that code by closing as well.
 */
package net.nordetec.tulecar2.ui.myfamily.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.PublishListParamsBean;
import net.nordetec.tulecar2.bean.net.SavePraiseParams;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.myfamily.adapter.ImgsGridAdapter;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.widget.StarRatingView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PublishPraiseSecondActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.srv_space)
    private StarRatingView srv_space;
    @ViewInject(R.id.srv_car_view)
    private StarRatingView srv_car_view;
    @ViewInject(R.id.srv_cost_performance)
    private StarRatingView srv_cost_performance;
    @ViewInject(R.id.srv_power)
    private StarRatingView srv_power;
    @ViewInject(R.id.srv_manager)
    private StarRatingView srv_manager;
    @ViewInject(R.id.srv_comfortable)
    private StarRatingView srv_comfortable;
    @ViewInject(R.id.srv_oil_wear)
    private StarRatingView srv_oil_wear;
    @ViewInject(R.id.srv_interior)
    private StarRatingView srv_interior;
    @ViewInject(R.id.tv_publish_praise)
    private TextView tv_publish_praise;
    @ViewInject(R.id.et_satisfactory)
    private EditText et_satisfactory;
    @ViewInject(R.id.et_no_satisfactory)
    private EditText et_no_satisfactory;
    @ViewInject(R.id.et_reason)
    private EditText et_reason;
    @ViewInject(R.id.gd_view)
    private GridView gridView;
    private ImgsGridAdapter imgsGridAdapter;
    private Intent intent;
    /**
     * Paths from the latest photo result; each new result replaces them rather than adding to
     * them.
     */
    private ArrayList<String> mSelectPath;
    private static final int IMG_COUNT = 9; //选择相片数
    private String loginId = "";
    private String carType = "";
    private String carPrice = "";
    private String trip = "";
    private String buyTime = "";
    private String buyPlace = "";
    private String buyIntent = "";
    private String oilWear = "";
    private String satisfied = "";
    private String noSatisfied = "";
    private String chooseReason = "";
    /**
     * 星级
     */
    private String space = "";
    /**
     * Each rating field, here and just above, stays empty until its view reports a change and is
     * sent empty if never touched.
     */
    private String power = "";
    private String control = "";
    private String oilWearNum = "";
    private String comfortability = "";
    private String appearance = "";
    private String interior = "";
    private String costPerformance = "";
    private String forumId = "";
    /**
     * Grid entries: the selected photo paths followed by one trailing "icon_add_photo.png" entry,
     * so with no photos the grid holds that entry alone.
     */
    private ArrayList<String> data = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_praise_second;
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
        setTitle("发布口碑");
        // The starting Intent is kept because the success callback hands it back through
        // setResult.
        intent = getIntent();
        carType = intent.getStringExtra("carType");
        carPrice = intent.getStringExtra("carPrice");
        trip = intent.getStringExtra("trip");
        buyTime = intent.getStringExtra("buyTime");
        buyPlace = intent.getStringExtra("buyPlace");
        buyIntent = intent.getStringExtra("buyIntent");
        oilWear = intent.getStringExtra("oilWear");
        forumId = intent.getStringExtra("forumId");
        // The login id is read once at start and sent with the post.
        loginId = Constant.getUserInfo().getLoginId();
        initListen();
        data.add("icon_add_photo.png");
        imgsGridAdapter = new ImgsGridAdapter(this, data);
        gridView.setAdapter(imgsGridAdapter);
    }

    private void initListen() {
        srv_space.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                // Integer division halves the reported rate, so 7 becomes 3 and 10 becomes 5; all
                // eight listeners apply the same rule.
                int stars = rate / 2;
                space = stars + "";
            }
        });
        srv_car_view.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {

                int stars = rate / 2;
                appearance = stars + "";
            }
        });
        srv_comfortable.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                int stars = rate / 2;
                comfortability = stars + "";
            }
        });
        srv_cost_performance.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                int stars = rate / 2;
                costPerformance = stars + "";
            }
        });
        srv_interior.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                int stars = rate / 2;
                interior = stars + "";
            }
        });
        srv_manager.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                int stars = rate / 2;
                control = stars + "";
            }
        });
        srv_oil_wear.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                int stars = rate / 2;
                oilWearNum = stars + "";
            }
        });

        srv_power.setOnRateChangeListener(new StarRatingView.OnRateChangeListener() {
            @Override
            public void onRateChange(int rate) {
                int stars = rate / 2;
                power = stars + "";
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returns the picked paths under "select_result"; any other request code or a
        // cancelled pick leaves the photos unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mSelectPath = data.getStringArrayListExtra("select_result");
            // The this. prefix is needed because the parameter named data is the result Intent.
            // The list is rebuilt in place with the placeholder last, so three paths give four
            // grid entries.
            this.data.clear();
            this.data.addAll(mSelectPath);
            this.data.add("icon_add_photo.png");
            // The file list is rebuilt in step with the paths, so the upload matches what the grid
            // shows.
            mImags.clear();
            for (int i = 0; i < mSelectPath.size(); i++) {
                File file = new File(mSelectPath.get(i));
                mImags.add(file);
            }
            imgsGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Files sent under "userImg". It stays empty until a photo result arrives, so a post without
     * photos sends an empty list.
     */
    private List<File> mImags = new ArrayList<>();

    @Event(value = R.id.tv_publish_praise)
    private void upData(View view) {
//        发表口碑上传数据
        satisfied = et_satisfactory.getText().toString();
        noSatisfied = et_no_satisfactory.getText().toString();
        chooseReason = et_reason.getText().toString();
        // The three texts are read on tap into fields, and upData builds the map from those
        // fields.
        upData();


    }

    public void upData() {

        // Values are typed Object because "userImg" holds a List of File while every other key
        // holds a String. No field is checked for emptiness before posting.
        Map<String, Object> map = new HashMap<>();
        map.put("loginId", loginId);
        map.put("appearance", appearance);
        map.put("buyIntent", buyIntent);
        map.put("buyPlace", buyPlace);
        map.put("carType", carType);
        map.put("chooseReason", chooseReason);
        map.put("comfortability", comfortability);
        map.put("control", control);
        map.put("costPerformance", costPerformance);
        map.put("forumId", forumId);
        map.put("noSatisfied", noSatisfied);
        map.put("oilWear", oilWear);
        map.put("oilWearNum", oilWearNum);
        map.put("power", power);
        map.put("satisfied", satisfied);
        map.put("space", space);
        map.put("trip", trip);
        map.put("interior", interior);
        map.put("userImg", mImags);
        map.put("buyTime", buyTime);
        map.put("carPrice", carPrice);
        new SavePraiseParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PublishListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<PublishListParamsBean> publishListParamsBeanBaseHttpBean) {
                super.onSuccess(publishListParamsBeanBaseHttpBean);
                Log.i("edit", publishListParamsBeanBaseHttpBean.getResultCode() + "");
                ToastUtils.showToast(PublishPraiseSecondActivity.this, "发表成功");
                // 1002 is the code the first step waits for on request 13, so finishing here
                // closes both screens.
                setResult(1002, intent);
                finish();
            }

            @Override
            public void onFail() {
                // A failure only logs, and the screen keeps its input so the user can tap publish
                // again.
                super.onFail();
                Log.i("edit", "onFail");

            }
        }).post();
    }
}
