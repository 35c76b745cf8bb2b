/*
 * Collects a new group's name, description, province and city, and icon, then posts them to create
 * the group. Values gather in netMap as the user acts. The city dialog adds cityId and provinceId,
 * and the photo flow adds groupIcon as a File. Save adds the two texts plus the stored latitude
 * and longitude before posting. The icon comes from a bottom popup whose buttons reach onClick,
 * which starts the camera or the album. onActivityResult sends either result to the cropper and
 * stores the cropped bitmap as a file; a successful save finishes the activity.
 */
package net.nordetec.tulecar2.ui.myfamily.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.Tb.TbCityInfo;
import net.nordetec.tulecar2.bean.Tb.TbProvince;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.SaveGroupParams;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.FileUtils;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.StringUtils;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.utils.dialog.CityDialog;
import net.nordetec.tulecar2.utils.dialog.ItemMaleSelectPopupWindow;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CreateGroupActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.et_addTitle)
    private EditText et_addTitle;
    @ViewInject(R.id.CreateGroupActivityLoadLL)
    private RelativeLayout CreateGroupActivityLoadLL;
    @ViewInject(R.id.et_addContent)
    private EditText et_addContent;
    @ViewInject(R.id.tv_save_group)
    private TextView tv_save_group;
    @ViewInject(R.id.iv_addImage)
    private ImageView iv_addImage;
    @ViewInject(R.id.et_addPlace)
    private TextView et_addPlace;
    /**
     * Holds the request parameters; most values are strings, but groupIcon is a File, which is why
     * the value type is Object.
     */
    private Map<String, Object> netMap = new HashMap<>();

    private ItemMaleSelectPopupWindow itemMaleSelectPopupWindow = null;
    /**
     * The camera writes to this file name under the temp image folder, and case REQUEST_TAKE_PHOTO
     * reads it back. Both must use the same name.
     */
    private String tempImagePath = "group_create_icom.jpg";
    private CityDialog cityDialog;

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("创建群组");
        // The popup offers take photo, pick from album and cancel; onClick below handles its
        // btn_man, btn_woman and tv_cancel ids in that order.
        itemMaleSelectPopupWindow = new ItemMaleSelectPopupWindow(this, this, "拍照", "从相册获取图片", "取消");
        cityDialog = new CityDialog(this, R.style.dialogTheme, new CityDialog.CityDialogListener() {
            @Override
            public void sure(TbProvince province, TbCityInfo city) {
                // The label reads "<province> - <city>", and both ids are stored as strings for
                // the request.
                et_addPlace.setText(province.getProvinceName() + " - " + city.getCityName());
                netMap.put("cityId", city.getCityId() + "");
                netMap.put("provinceId", province.getProvinceId() + "");
            }
        });
    }

    @Event({R.id.tv_save_group})
    private void save(View view) {
        // Checks run in the order name, description, place, icon and stop at the first missing one
        // with a toast; name and description are written into netMap as each check passes.
        if (StringUtils.isEmpty(et_addTitle.getText().toString())) {
            ToastUtils.showToast(this, "请填写群昵称");
            return;
        }
        netMap.put("groupName", et_addTitle.getText().toString());

        if (StringUtils.isEmpty(et_addContent.getText().toString())) {
            ToastUtils.showToast(this, "请填写群简介");
            return;
        }
        netMap.put("groupDesc", et_addContent.getText().toString());

        // The place label is set only by the city dialog's sure callback, so this check requires a
        // completed city choice.
        if (StringUtils.isEmpty(et_addPlace.getText().toString())) {
            ToastUtils.showToast(this, "请选择省市");
            return;
        }

        // groupIcon is only put by the crop result in onActivityResult, so save needs a finished
        // crop.
        if (StringUtils.isEmpty(netMap.get("groupIcon"))) {
            ToastUtils.showToast(this, "请添加群头像");
            return;
        }

        // The coordinates are read from saved settings as strings and sent under the keys
        // "longtitude" and "latitude".
        String mLatitude = FileUtils.getSetting("mLatitude");
        String mLongitude = FileUtils.getSetting("mLongitude");

        netMap.put("longtitude", mLongitude);
        netMap.put("latitude", mLatitude);


        SaveGroupParams saveGroupParams = new SaveGroupParams(netMap, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                // Only success closes the screen; a failure leaves the entered values in place, so
                // save can be pressed again.
                CreateGroupActivity.this.finish();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        });

        saveGroupParams.post();
    }

    @Event(value = R.id.group_head_img_ll)
    private void group_head_img_ll(View view) {
        // Shows the picture popup anchored to the bottom of the root layout and centred
        // horizontally.
        itemMaleSelectPopupWindow.showAtLocation(CreateGroupActivityLoadLL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Event(value = R.id.iv_select_City)
    private void iv_select_City(View view) {
        cityDialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                itemMaleSelectPopupWindow.dismiss();
                break;
            case R.id.btn_man:
                // Each choice starts the camera or the album first and then dismisses the popup.
                ImageUtil.takePhoto(this, tempImagePath);
                itemMaleSelectPopupWindow.dismiss();
                break;
            case R.id.btn_woman:
                ImageUtil.openSystemAlbum(this);
                itemMaleSelectPopupWindow.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the camera (REQUEST_TAKE_PHOTO) and the album (REQUEST_ALBUM) both go to the
        // cropper, whose result comes back as REQUEST_CROP_PHOTO.
        switch (requestCode) {
            // photo taken with the camera
            case ImageUtil.REQUEST_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The temp file is rebuilt from the same folder and name the camera wrote to,
                    // then passed to the cropper as a file URI.
                    File temp = new File(Constant.getLocalUrlTempImage(), tempImagePath);
                    ImageUtil.cropPhoto(Uri.fromFile(temp), this);
                }
                break;
            // cropped photo
            case ImageUtil.REQUEST_CROP_PHOTO:
                if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                    // The cropper returns the image inline as the "data" Parcelable extra. It is
                    // saved under a name built from the current time in milliseconds plus ".jpg",
                    // so each crop gets its own file.
                    Bitmap bitmap = data.getExtras().getParcelable("data");
                    String saveBitmapToFile = ImageUtil.saveBitmapToFile(bitmap, System.currentTimeMillis() + ".jpg");
                    // The saved file is shown in avatar style, and its File is stored as
                    // groupIcon, replacing any earlier pick.
                    ImageUtil.loadImage(iv_addImage,
                            new File(saveBitmapToFile).toURI().toString(), ImageUtil.STYLE_AVATAR);
                    netMap.put("groupIcon", new File(saveBitmapToFile));
                }
                break;
            // image picked from the album
            case ImageUtil.REQUEST_ALBUM:
                if (resultCode == RESULT_OK) {
                    // The album returns a URI in data, which goes straight to the cropper.
                    Uri uri = data.getData();
                    ImageUtil.cropPhoto(uri, this);
                }
                break;
        }
        // super runs for every request code, after the cases handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
