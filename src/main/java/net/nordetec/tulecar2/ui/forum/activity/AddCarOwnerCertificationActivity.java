/*
 * Collects a car model, plate number and certification photos, then posts them as one
 * AddCarCertifyParams request. The car model comes from SelectCarSignActivity (request code 1111),
 * and photos come from the camera or the album through onActivityResult. Each photo is appended to
 * mImages and shown as a thumbnail before the add button. On success it sets result 112 and
 * finishes. Otherwise it shows the server's resultDesc, or a fixed failure message if the request
 * fails.
 */
package net.nordetec.tulecar2.ui.forum.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.AddCarCertifyParams;
import net.nordetec.tulecar2.bean.net.UserIconModel;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.main.activity.SelectCarSignActivity;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.IntentUtils;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.utils.dialog.ItemMaleSelectPopupWindow;
import net.nordetec.tulecar2.widget.CustomView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 添加车辆并提交车主认证:车型、车牌号、认证照片。成功后返回 112,车主认证页重新加载车库
 */
public class AddCarOwnerCertificationActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.cv_car_type)
    private CustomView cv_car_type;
    @ViewInject(R.id.et_car_no)
    private EditText et_car_no;
    @ViewInject(R.id.ll_certify_pics)
    private LinearLayout ll_certify_pics;

    private ItemMaleSelectPopupWindow itemMaleSelectPopupWindow;
    /**
     * 相机把照片写到临时图片目录下的这个文件名,每次拍照换一个
     */
    private String tempImagePath = "";
    /**
     * Empty until the model picker returns. submit refuses to post while it is empty.
     */
    private String carType = "";
    /**
     * Photo files in the order they were added, matching the thumbnail order.
     */
    private List<File> mImages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_car_owner_certification;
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
        setTitle("添加车辆");
        // The three labels map to btn_man, btn_woman and a cancel button; clicks reach onClick
        // below because this activity is passed as the listener.
        itemMaleSelectPopupWindow = new ItemMaleSelectPopupWindow(this, this, "拍照", "从相册获取图片", "取消");
    }

    @Event(R.id.cv_car_type)
    private void selectCar(View view) {
        // Request code 1111 is matched in onActivityResult to read the carType and carName extras.
        IntentUtils.startActivityForResult(this, SelectCarSignActivity.class, "", "", 1111);
    }

    @Event(R.id.tv_add_pic)
    private void addPic(View view) {
        itemMaleSelectPopupWindow.showAtLocation(ll_certify_pics, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Event(R.id.btn_submit)
    private void submit(View view) {
        String carNo = et_car_no.getText().toString();
        // Checks run in order and only the first missing item is reported. For example, an empty
        // model and an empty plate report only the model.
        if (TextUtils.isEmpty(carType)) {
            ToastUtils.showToast(this, "请选择车型");
        } else if (TextUtils.isEmpty(carNo)) {
            ToastUtils.showToast(this, "请输入车牌号");
        } else if (mImages.isEmpty()) {
            ToastUtils.showToast(this, "请添加认证照片");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put(AddCarCertifyParams.carType, carType);
            map.put(AddCarCertifyParams.carNo, carNo);
            // The list itself goes into the map, so every collected photo is sent with the
            // request.
            map.put(AddCarCertifyParams.authImage, mImages);
            showDlgLoading("正在提交", true);
            new AddCarCertifyParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserIconModel>>() {
                @Override
                public void onSuccess(BaseHttpBean<UserIconModel> baseHttpBean) {
                    super.onSuccess(baseHttpBean);
                    // The dialog is closed on every outcome: here, and in onFail.
                    closeDlgLoading();
                    if ("1".equals(baseHttpBean.getResultType())) {
                        ToastUtils.showToast(AddCarOwnerCertificationActivity.this, "认证已提交，等待系统确认");
                        // A custom result code rather than RESULT_OK, so the caller has to check
                        // for 112 explicitly.
                        setResult(112);
                        finish();
                    } else {
                        ToastUtils.showToast(AddCarOwnerCertificationActivity.this, baseHttpBean.getResultDesc());
                    }
                }

                @Override
                public void onFail() {
                    super.onFail();
                    closeDlgLoading();
                    ToastUtils.showToast(AddCarOwnerCertificationActivity.this, "提交失败");
                }
            }).post();
        }
    }

    /**
     * 弹窗的前两项是拍照和相册
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_man:
                // A millisecond timestamp file name, such as 1234567890123.jpg, so each shot
                // writes to a new file. The name is kept so onActivityResult can find the photo
                // again.
                tempImagePath = System.currentTimeMillis() + ".jpg";
                ImageUtil.takePhoto(this, tempImagePath);
                break;
            case R.id.btn_woman:
                ImageUtil.openSystemAlbum(this);
                break;
        }
        // Runs for every button, cancel included, so the popup always closes.
        itemMaleSelectPopupWindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so data is only read on success.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1111:
                carType = data.getStringExtra("carType");
                cv_car_type.setTvRightTitle(data.getStringExtra("carName"));
                break;
            case ImageUtil.REQUEST_TAKE_PHOTO:
                // The camera gives no data here; the file is rebuilt from the temp image directory
                // and the name chosen in onClick.
                addImage(new File(Constant.getLocalUrlTempImage(), tempImagePath));
                break;
            case ImageUtil.REQUEST_ALBUM:
                Uri uri = data.getData();
                // The album Uri is copied into a file under a timestamp name, so every entry in
                // mImages is a File.
                addImage(new File(ImageUtil.saveUriToFile(uri, System.currentTimeMillis() + ".jpg", this)));
                break;
        }
    }

    private void addImage(File file) {
        mImages.add(file);
        ImageView imageView = new ImageView(this);
        // A 72dp square: at density 2.0 that is 144px, with a right margin of 144 / 9 = 16px.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = size / 9;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 新照片排在"添加"按钮之前
        ll_certify_pics.addView(imageView, ll_certify_pics.getChildCount() - 1, params);
        // Loaded from the file's URI so the thumbnail shows the local copy that will be uploaded.
        ImageUtil.loadImage(imageView, file.toURI().toString(), ImageUtil.STYLE_IMAGE);
    }
}
