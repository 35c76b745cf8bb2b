/*
 * Collects the first half of a car review. It reads the forum id, forum name and car type from the
 * starting Intent. The user types price, mileage and fuel use, picks a purchase date from a date
 * picker, a city through GetProviceActivity and a use purpose from a bottom popup. The next button
 * checks that seven values are non-empty, then hands them with the forum id to
 * PublishPraiseSecondActivity under request 13. When that screen returns result 1002 after a
 * successful post, this one finishes too, so both steps close together.
 */
package net.nordetec.tulecar2.ui.myfamily.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.main.activity.GetProviceActivity;
import net.nordetec.tulecar2.utils.IntentUtils;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.widget.CustomDatePicker;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class PublishPraiseFirstActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.reline_buy_car)
    private RelativeLayout reline_buy_car;
    @ViewInject(R.id.reline_car_aim)
    private RelativeLayout reline_car_aim;
    @ViewInject(R.id.reline_car_place)
    private RelativeLayout reline_car_place;
    @ViewInject(R.id.reline_car_time)
    private RelativeLayout reline_car_time;
    @ViewInject(R.id.et_car_oil_wear)
    private EditText et_car_oil_wear;
    @ViewInject(R.id.et_car_distance)
    private EditText et_car_distance;
    @ViewInject(R.id.et_buy_car_money)
    private EditText et_buy_car_money;
    @ViewInject(R.id.tv_select_car_name)
    private TextView tv_select_car_name;
    @ViewInject(R.id.cv_car_aim)
    private TextView cv_car_aim;
    @ViewInject(R.id.cv_car_time)
    private TextView cv_car_time;
    @ViewInject(R.id.cv_car_place)
    private TextView cv_car_place;
    @ViewInject(R.id.tv_next)
    private TextView tv_next;
    private CustomDatePicker customDatePicker1;
    /**
     * Province and city ids are filled from the request-10 result; of the place data, only the
     * city name in buyPlace is passed on to the next step.
     */
    private String proviceId = "";
    private String cityId = "";
    /**
     * carType starts from the "type" extra and may be replaced by a request-11 result; a missing
     * extra gives null, which TextUtils.isEmpty treats like an empty string.
     */
    private String carType = "";
    private String carPrice = "";
    private String trip = "";
    private String buyTime = "";
    private String buyPlace = "";
    private String buyIntent = "";
    private String oilWear = "";
    private String forumId = "";
    private String forumIdName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_praise_first;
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
        setTitle("发表口碑");
        forumId = getIntent().getStringExtra("forumId");
        forumIdName = getIntent().getStringExtra("forumIdName");
        carType = getIntent().getStringExtra("type");
        tv_select_car_name.setText(forumIdName);
        // The picker is built here because selectTime calls show on it as soon as the time row is
        // tapped.
        initDatePicker();
    }

    /**
     * 选择日期
     *
     * @param view
     */
    @Event(value = R.id.reline_car_time)
    private void selectTime(View view) {
        // Opens the picker at the date now shown, which is today or the last choice.
        customDatePicker1.show(cv_car_time.getText().toString());
    }

    /**
     * 跳转到下一页
     *
     * @param view
     */
    @Event(value = R.id.tv_next)
    private void intoNext(View view) {
        // Values are read at tap time, not on each edit, so edits made after a failed check count
        // on the next tap.
        carPrice = et_buy_car_money.getText().toString();
        trip = et_car_distance.getText().toString();
        oilWear = et_car_oil_wear.getText().toString();
        buyTime = cv_car_time.getText().toString();
        buyIntent = cv_car_aim.getText().toString();

        // All seven values must be non-empty. buyPlace is set only by the address result, so a
        // user who never picks a city always gets the toast. Price, mileage and fuel use are
        // checked only for presence, not for number format.
        if (!TextUtils.isEmpty(carPrice) && !TextUtils.isEmpty(trip) && !TextUtils.isEmpty(oilWear) && !TextUtils.isEmpty(buyTime) && !TextUtils.isEmpty(buyIntent) && !TextUtils.isEmpty(buyPlace) && !TextUtils.isEmpty(carType)) {
            Intent intent = new Intent(PublishPraiseFirstActivity.this, PublishPraiseSecondActivity.class);
            intent.putExtra("carType", carType);
            intent.putExtra("carPrice", carPrice);
            intent.putExtra("buyTime", buyTime);
            intent.putExtra("oilWear", oilWear);
            intent.putExtra("trip", trip);
            intent.putExtra("buyPlace", buyPlace);
            intent.putExtra("buyIntent", buyIntent);
            intent.putExtra("forumId", forumId);
            // Request code 13 is matched in onActivityResult, where result 1002 from the second
            // step closes this screen.
            startActivityForResult(intent, 13);


        } else {
            ToastUtils.showToast(PublishPraiseFirstActivity.this, "您还有有信息未填");
        }


    }

    /**
     * 选择地址
     *
     * @param view
     */
    @Event(value = R.id.reline_car_place)
    private void selectAddress(View view) {
        // Request code 10 marks the province/city result that onActivityResult reads.
        IntentUtils.startActivityForResult(PublishPraiseFirstActivity.this, GetProviceActivity.class, "", "", 10);
    }

    /**
     * 选择车型
     *
     * @param view
     */
    @Event(value = R.id.reline_buy_car)
    private void selectCar(View view) {

    }

    /**
     * 重写onActivityResult Activty返回调用此方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results enter this branch. The request-13 branch below therefore runs
        // only for other codes, and 1002 is one of them.
        if (resultCode == RESULT_OK && resultCode == RESULT_OK) {
            if (requestCode == 10) {
                String provice = data.getStringExtra("provice");
                proviceId = data.getStringExtra("proviceId");
                cityId = data.getStringExtra("cityId");
                String cityName = data.getStringExtra("cityName");
                // The city name alone becomes buyPlace, while the label shows both names; province
                // "X" and city "Y" display as "X-Y".
                buyPlace = cityName;
                cv_car_place.setText(provice + "-" + cityName);
            } else if (requestCode == 11 && resultCode == RESULT_OK) {
                carType = data.getStringExtra("carType");
                String carName = data.getStringExtra("carName");
                tv_select_car_name.setText(carName);
            }
        } else if (requestCode == 13 && resultCode == 1002) {
            finish();

        }
    }

    /**
     * 发表口碑 选择时间
     */

    private void initDatePicker() {
        // Today's date in yyyy-MM-dd form, with Locale.CHINA fixing the digits. It seeds the date
        // field and is the latest date the picker offers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        cv_car_time.setText(now.split(" ")[0]);
        cv_car_time.setText(now);
        // The lower bound is fixed in the call. The handler keeps only the text before the first
        // space, so a result made of a date, a space and a time is shown as the date alone.
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                cv_car_time.setText(time.split(" ")[0]);
            }
        }, "1980-01-01 00:00", now);
        customDatePicker1.showSpecificTime(false);
        customDatePicker1.setIsLoop(false);
    }

    /**
     * 选择用车目的
     *
     * @param view
     */
    @Event(value = R.id.reline_car_aim)
    private void showintent(View view) {
        showBuyIntentPopwindow();
    }

    /**
     * 展示用车目的选择框
     */
    private void showBuyIntentPopwindow() {
        // The first child of the content frame is the activity's root layout, used as the anchor
        // view for showAtLocation.
        View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.select_intent_item, null);
        TextView tv_high_speed = popView.findViewById(R.id.tv_high_speed);
        TextView tv_for_home = popView.findViewById(R.id.tv_for_home);
        TextView tv_for_travel = popView.findViewById(R.id.tv_for_travel);
        TextView tv_for_fun = popView.findViewById(R.id.tv_for_fun);
        TextView tv_child = popView.findViewById(R.id.tv_child);
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The window is sized to the whole screen, so its tinted background covers everything
        // behind the option list.
        PopupWindow popWindow = new PopupWindow(popView, width, height);
        // Focusable lets the popup take touch and key input ahead of the activity while it is
        // shown.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option writes a fixed label into the purpose field; any other id falls to
                // the default case and only closes the popup.
                switch (v.getId()) {
                    case R.id.tv_high_speed:
                        cv_car_aim.setText("跑高速");
                        break;
                    case R.id.tv_for_home:
                        cv_car_aim.setText("家用");
                        break;
                    case R.id.tv_for_travel:
                        cv_car_aim.setText("旅行");
                        break;
                    case R.id.tv_for_fun:
                        cv_car_aim.setText("泡妞");
                        break;
                    case R.id.tv_child:
                        cv_car_aim.setText("接送孩子");
                        break;
                    default:
                        break;
                }
                popWindow.dismiss();
            }
        };
        tv_high_speed.setOnClickListener(listener);
        tv_for_home.setOnClickListener(listener);
        tv_for_travel.setOnClickListener(listener);
        tv_for_fun.setOnClickListener(listener);
        tv_child.setOnClickListener(listener);
        // 0x30000000 is black at low alpha, which gives a translucent dim behind the options.
        ColorDrawable dw = new ColorDrawable(0x30000000);
        // 使其聚集 ，要点击其他组件时弹出框关
        popWindow.setBackgroundDrawable(dw);
        // Zero offsets place the full-screen window at the bottom centre of the root view's
        // window.
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

}
