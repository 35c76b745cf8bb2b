/*
 * Collects an application to become forum moderator or family head, lets the user attach an
 * ID-card photo and a job-card photo, and posts everything to the server. initData sets the
 * application type from the launching intent. The submit button checks the text fields in a fixed
 * order and then calls upData. Photos pass through a chain of activity results: the picker popup
 * starts the camera or the gallery, their result starts the crop activity, and the crop result is
 * saved to a file whose slot driverPic selects. The chosen forum comes back through a separate
 * result and is stored in carId.
 */
package net.nordetec.tulecar2.ui.forum.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.Params.AddApplyForumParams;
import net.nordetec.tulecar2.bean.net.UserIconModel;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.main.activity.SelectCarSignActivity;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.IntentUtils;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.widget.CustomView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ApplayModeratorActivity extends BaseLoadingFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_applay_moderator;
    }

    @ViewInject(R.id.edit_tv_moderator_name)
    private EditText edit_tv_moderator_name;
    @ViewInject(R.id.edit_tv_moderator_job)
    private EditText edit_tv_moderator_job;
    @ViewInject(R.id.edit_tv_moderator_phone)
    private EditText edit_tv_moderator_phone;
    @ViewInject(R.id.edit_tv_moderator_address)
    private EditText edit_tv_moderator_address;
    @ViewInject(R.id.edit_tv_moderator_idcard)
    private EditText edit_tv_moderator_idcard;
    @ViewInject(R.id.edit_tv_moderator_qq)
    private EditText edit_tv_moderator_qq;
    @ViewInject(R.id.edit_tv_moderator_mail)
    private EditText edit_tv_moderator_mail;
    @ViewInject(R.id.edit_iv_moderator_pic_jobcard)
    private ImageView edit_iv_moderator_pic_jobcard;
    @ViewInject(R.id.edit_iv_moderator_pic_idcard)
    private ImageView edit_iv_moderator_pic_idcard;

    @ViewInject(R.id.edit_tv_moderator_applayinfo)
    private EditText edit_tv_moderator_applayinfo;

    @ViewInject(R.id.btn_regist_next)
    private Button btn_regist_next;

    @ViewInject(R.id.edit_tv_carowner)
    private CustomView edit_tv_carowner;//所选论坛或家族

    @ViewInject(R.id.edit_tv_moderator_male)
    private CustomView edit_tv_moderator_male;//性别

    /**
     * Holds the last bitmap returned by the crop activity; it is shown in whichever image view
     * driverPic points to.
     */
    private Bitmap head;
    /**
     * Sent as "jobImg"; it is cleared before each add, so it holds at most one file.
     */
    private List<File> mJobImgs = new ArrayList<>();
    /**
     * Sent as "cardImg"; like mJobImgs, it holds at most one file.
     */
    private List<File> mCardImgs = new ArrayList<>();
    /**
     * Marks which photo slot the next crop result fills: 1 for the ID card and 2 for the job card.
     * It stays 0 until a picture is tapped, and while it is 0 a crop result is shown nowhere.
     */
    private int driverPic = 0;

    /**
     * Sent as "forumId". Family-head applications take it from the launching intent; moderator
     * applications take it from the car picker's "carType" result.
     */
    private String carId = "";//车id
    private String gender = "";//性别
    private String name = "";//姓名
    private String phone = "";//手机号
    private String job = "";//工作
    private String mail = "";//邮箱
    private String applayinfo = "";//申请理由
    private String idcard = "";//证件号
    private String qq = "";//qq
    private String address = "";//地址
    private String familyName="";//家族名称
    private String type="";//申请类型：1版主，2族长

    /**
     * An empty or missing "type" extra makes a moderator application, "1", and any other value
     * makes a family-head application, "2". For "2", the forum id comes from "rlGroupId", and the
     * forum row is relabelled to show the family name. After this method, type is always "1" or
     * "2".
     */
    @Override
    protected void initData() {
        super.initData();
        type = getIntent().getStringExtra("type");
        familyName = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(type)) {
            setTitle("版主申请");
            type = "1";
        } else {
            setTitle("族长申请");
            type = "2";
            carId = getIntent().getStringExtra("rlGroupId");
            edit_tv_carowner.setTvRightTitle(familyName);
            edit_tv_carowner.setTvLeftTitle("家族名称");
        }

    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    /**
     * Reads the fields, then checks them in this order: description, name, job, phone, address, ID
     * number. Only the first empty field is reported, and the request is sent only when all six
     * are filled. Gender and carId are not checked here, so they are sent as chosen, or empty.
     */
    @Event(R.id.btn_regist_next)
    private void save(View view) {
        applayinfo = edit_tv_moderator_applayinfo.getText().toString();
        name = edit_tv_moderator_name.getText().toString();
        job = edit_tv_moderator_job.getText().toString();
        phone = edit_tv_moderator_phone.getText().toString();
        // qq and mail are sent as empty strings; their text is not read from the form.
        qq = "";
        address = edit_tv_moderator_address.getText().toString();
        idcard = edit_tv_moderator_idcard.getText().toString();
        mail = "";
        if (TextUtils.isEmpty(applayinfo)) {
            ToastUtils.showToast(ApplayModeratorActivity.this, "请添加描述");
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(ApplayModeratorActivity.this, "请添加姓名");
        } else if (TextUtils.isEmpty(job)) {
            ToastUtils.showToast(ApplayModeratorActivity.this, "请添加工作");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(ApplayModeratorActivity.this, "请添加手机号");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(ApplayModeratorActivity.this, "请添加地址");
        } else if (TextUtils.isEmpty(idcard)) {
            ToastUtils.showToast(ApplayModeratorActivity.this, "请添加身份证号");
        } else {
            upData();
        }
    }

    /**
     * Sends all collected values in one map, with the two photo lists as lists of File next to the
     * text values. The reply's result code picks the toast, and a failed request is only logged.
     */
    public void upData() {
        Map<String, Object> map = new HashMap<>();
        map.put("address", address);
        map.put("applydesc", applayinfo);
        map.put("type", type);
        map.put("cardImg", mCardImgs);
        map.put("jobImg", mJobImgs);
        map.put("job", job);
        map.put("email", mail);
        map.put("iDCard", idcard);
        map.put("forumId", carId);
        map.put("qq", qq);
        map.put("gender", gender);
        map.put("phone", phone);
        map.put("realName", name);
        new AddApplyForumParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserIconModel>>() {
            @Override
            public void onSuccess(BaseHttpBean<UserIconModel> returnHttpBaseBean) {
                super.onSuccess(returnHttpBaseBean);
                // Any result code other than "100000" shows the server's own description, while
                // that code shows the submitted message; the code must be non-null because equals
                // is called on it.
                if (!returnHttpBaseBean.getResultCode().equals("100000")) {
                    ToastUtils.showToast(ApplayModeratorActivity.this, returnHttpBaseBean.getResultDesc());
                } else {
                    ToastUtils.showToast(ApplayModeratorActivity.this, "认证已提交，等待系统确认");
                }
                Log.i("edit", returnHttpBaseBean.getResultCode() + "");
            }

            @Override
            public void onFail() {
                super.onFail();
                Log.i("edit", "onFail");
            }
        }).post();
    }

    @Event(R.id.edit_tv_moderator_male)
    private void showMale(View view) {
        showMalePopwindow();
    }

    //选择车子
    @Event(R.id.edit_tv_carowner)
    private void selectCar(View view) {
        // Since initData leaves type as "1" or "2", only moderator applications open the car
        // picker on request 11. For family-head applications the forum is fixed by the intent, and
        // a tap does nothing.
        if (TextUtils.isEmpty(type)) {
            IntentUtils.startActivityForResult(ApplayModeratorActivity.this, SelectCarSignActivity.class, "isSelecterCar", true, 11);
        } else if (type.equals("1")) {
            IntentUtils.startActivityForResult(ApplayModeratorActivity.this, SelectCarSignActivity.class, "isSelecterCar", true, 11);
        }

    }

    /**
     * Marks the ID-card slot before the picker opens, so the later crop result lands in
     * edit_iv_moderator_pic_idcard and mCardImgs.
     */
    @Event(R.id.edit_iv_moderator_pic_idcard)
    private void selectPic1(View view) {
        driverPic = 1;
        showPopwindow();
    }

    /**
     * Marks the job-card slot the same way, for edit_iv_moderator_pic_jobcard and mJobImgs.
     */
    @Event(R.id.edit_iv_moderator_pic_jobcard)
    private void selectPic2(View view) {
        driverPic = 2;
        showPopwindow();
    }

    /**
     * Shows a full-screen popup, anchored at the bottom, offering camera, album and cancel; every
     * choice, cancel included, dismisses it after running.
     */
    private void showPopwindow() {
        // 获得弹窗的父View和内容View
        View parent = ((ViewGroup) this.findViewById(android.R.id.content))
                .getChildAt(0);
        View popView = View.inflate(this, R.layout.camera_pop_item, null);

        TextView btnCamera = (TextView) popView.findViewById(R.id.btn_take_photo);
        TextView btnAlbum = (TextView) popView.findViewById(R.id.btn_pick_photo);
        TextView btnCancel = (TextView) popView.findViewById(R.id.btn_cancel);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;


        // Sized to the whole display, so the translucent background set below covers the screen
        // behind the three buttons.
        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        // Focusable so the popup takes touch and key input while shown; touches outside it do not
        // dismiss it.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        // 设置按钮的点击事件
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        try {
                            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes its full-size photo to head.jpg at the external
                            // storage root, and request 2 reads that same path back, so the two
                            // names must match.
                            intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")));
                            startActivityForResult(intent1, 2);
                        } catch (Exception e) {
                            // Any exception from starting the camera is caught and shown as a
                            // toast asking for camera permission.
                            Toast.makeText(ApplayModeratorActivity.this, "相机无法启动，请先开启相机权限", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.btn_pick_photo:
                        // The gallery returns the picked image's URI in the result data, handled
                        // under request 1.
                        Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                        intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent2, 1);
                        break;
                    default:
                        break;
                }
                popWindow.dismiss();
            }
        };

        btnCamera.setOnClickListener(listener);
        btnAlbum.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);

        ColorDrawable dw = new ColorDrawable(0x30000000);
        // 设置弹出窗体的背景
        popWindow.setBackgroundDrawable(dw);
        // 设置窗体显示的位置
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Request codes 1 (gallery) and 2 (camera) both lead into cropPhoto, 3 is the crop result, and
     * 11 is the car picker. Example: tapping the job-card image sets driverPic to 2, the album
     * returns on 1, the crop returns on 3, and the bitmap lands in the job-card view and in
     * idcard2.jpg.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    cropPhoto(data.getData());
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    File temp = new File(Environment.getExternalStorageDirectory() + "/head.jpg");
                    cropPhoto(Uri.fromFile(temp));//裁剪图片

                }
                break;
            case 3:
                // The crop result is read whenever data is present, and the bitmap arrives inline
                // under "data" because cropPhoto asks for return-data.
                if (data != null) {
                    Bundle extras = data.getExtras();
                    head = extras.getParcelable("data");
                    if (head != null) {
                        if (driverPic == 1) {
                            edit_iv_moderator_pic_idcard.setImageBitmap(head);
                            setImageToHeadView(data, "idcard1.jpg", driverPic);
                        } else if (driverPic == 2) {
                            edit_iv_moderator_pic_jobcard.setImageBitmap(head);
                            setImageToHeadView(data, "idcard2.jpg", driverPic);
                        }

                    }
                }
                break;
            case 11:
                if (data != null) {
                    // The car picker returns the id under "carType" plus a display name, which is
                    // shown with the forum suffix.
                    carId = data.getStringExtra("carType");//自定义车id
                    String carName = data.getStringExtra("carName");
                    edit_tv_carowner.setTvRightTitle(carName + "论坛");
                }
                break;
        }
    }

    // 裁剪图片的方法
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Writes the cropped bitmap to CarDriver/fileName on external storage and makes that file the
     * only entry of the list driverPic selects. The list entry is added before the write, so it is
     * kept even if the stream cannot be opened.
     */
    private void setImageToHeadView(Intent intent, String fileName, int driverPic) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            File file = new File(Environment.getExternalStorageDirectory() + "/CarDriver");
            // mkdir creates only this last directory and returns false if it already exists, so
            // repeated calls leave the folder as it is.
            file.mkdir();
            File pic = new File(Environment.getExternalStorageDirectory() + "/CarDriver", fileName);
            if (driverPic == 1) {
                mCardImgs.clear();
                mCardImgs.add(pic);
            } else if (driverPic == 2) {
                mJobImgs.clear();
                mJobImgs.add(pic);
            }
            try {
                FileOutputStream fos = new FileOutputStream(pic);
                // PNG is lossless, so the quality value 90 does not change the output.
                photo.compress(Bitmap.CompressFormat.PNG, 90, fos);
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same popup pattern as showPopwindow to offer male or female. The choice is shown in
     * the gender row and stored in gender, which upData sends unchanged, and cancel leaves gender
     * as it was.
     */
    private void showMalePopwindow() {
        // 获得弹窗的父View和内容View
        View parent = ((ViewGroup) this.findViewById(android.R.id.content))
                .getChildAt(0);
        View popView = View.inflate(this, R.layout.select_male_item, null);

        TextView btnMan = (TextView) popView.findViewById(R.id.btn_man);
        TextView btnWoman = (TextView) popView.findViewById(R.id.btn_woman);
        TextView tvCancel = (TextView) popView.findViewById(R.id.tv_cancel);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;


        final PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        // 设置按钮的点击事件
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_man:
                        edit_tv_moderator_male.setTvRightTitle("男");
                        gender = "男";
                        break;
                    case R.id.btn_woman:
                        edit_tv_moderator_male.setTvRightTitle("女");
                        gender = "女";
                        break;
                    default:
                        break;
                }
                popWindow.dismiss();
            }
        };

        btnMan.setOnClickListener(listener);
        btnWoman.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);

        ColorDrawable dw = new ColorDrawable(0x30000000);
        // 设置弹出窗体的背景
        popWindow.setBackgroundDrawable(dw);
        // 设置窗体显示的位置
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
