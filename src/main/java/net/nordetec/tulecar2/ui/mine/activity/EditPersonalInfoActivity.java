/*
 * Lets the signed-in user edit their profile. initData fills the form from the cached user info
 * and the launching intent, then getUserView asynchronously fetches the current car name and car
 * type. Avatar, gender, age group, address and car are collected through popups and
 * onActivityResult into fields such as head, mData, gender, birth, cityId and carType. The
 * action-bar menu item checks the name, the gender and, for new users, the avatar, then updataInfo
 * posts every field. On success it updates the cached user info and the chat contact, sends push
 * messages and finishes, opening MainActivity first for new users.
 */
package net.nordetec.tulecar2.ui.mine.activity;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.bean.Tb.TbUserInfo;
import net.nordetec.tulecar2.bean.net.BaseHttpBean;
import net.nordetec.tulecar2.bean.net.BitmapImage;
import net.nordetec.tulecar2.bean.net.Params.UpdataUserInfoParams;
import net.nordetec.tulecar2.bean.net.Params.UserViewParams;
import net.nordetec.tulecar2.bean.net.UserIconModel;
import net.nordetec.tulecar2.bean.net.UserViewParamsBean;
import net.nordetec.tulecar2.observers.OnActivityCreateAndExitObserver;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.main.MainActivity;
import net.nordetec.tulecar2.ui.main.activity.GetProviceActivity;
import net.nordetec.tulecar2.ui.main.activity.SelectCarSignActivity;
import net.nordetec.tulecar2.utils.Constant;
import net.nordetec.tulecar2.utils.HttpUtil;
import net.nordetec.tulecar2.utils.ImageUtil;
import net.nordetec.tulecar2.utils.IntentUtils;
import net.nordetec.tulecar2.utils.LayoutInflaterUtils;
import net.nordetec.tulecar2.utils.PushUtils;
import net.nordetec.tulecar2.utils.ToastUtils;
import net.nordetec.tulecar2.utils.dialog.ItemSelectAgePopupWindow;
import net.nordetec.tulecar2.widget.CustomView;
import net.nordetec.tulecar2.widget.RoundImageView;
import net.nordetec.tulecar2.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人信息编辑页面
 */
public class EditPersonalInfoActivity extends BaseLoadingFragmentActivity {
    private static String path = "/sdcard/CarFriends/";

    ActionbarMenuTextView mActionbarMenuTextView = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_personal_info;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @ViewInject(R.id.edit_iv_avatar)
    private RelativeLayout edit_iv_avatar;
    @ViewInject(R.id.edit_tv_nick_name)
    private RelativeLayout edit_tv_nick_name;
    @ViewInject(R.id.edit_tv_sex)
    private CustomView edit_tv_sex;
    @ViewInject(R.id.edit_tv_address)
    private CustomView edit_tv_address;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.edit_tv_age)
    private CustomView edit_tv_age;
    @ViewInject(R.id.edit_tv_carnumber)
    private RelativeLayout edit_tv_carnumber;
    @ViewInject(R.id.et_carnumber)
    private EditText et_carnumber;
    @ViewInject(R.id.edit_tv_carname)
    private RelativeLayout edit_tv_carname;
    @ViewInject(R.id.edit_tv_carowner)
    private CustomView edit_tv_carowner;
    @ViewInject(R.id.iv_avatar)
    private RoundImageView iv_avatar;
    /**
     * Gender code sent to the server: "1" from the man button, "0" from the woman button. When
     * shown, "0" is displayed as 女 and any other non-empty value as 男. An empty value blocks
     * submission in onMenuAction.
     */
    private String gender = "";
    private String proviceId = "";
    /**
     * Filled only from the address picker result (request code 4) and sent as cityId; stays empty
     * if no address is picked on this screen.
     */
    private String cityId = "";
    private String carNumber;
    /**
     * Cropped avatar from request code 3. Null means no new avatar was chosen on this screen.
     */
    private Bitmap head;// 头像Bitmap
    private String tempFile = "";
    private List<BitmapImage> dataSource = new ArrayList<BitmapImage>();
    private String userName;
    /**
     * Holds at most one file, the saved avatar, which updataInfo sends as userIcon.
     */
    private List<File> mData = new ArrayList<>();
    private boolean isChangeHead = false;
    private String carName = "";
    @ViewInject(R.id.et_carname)
    private TextView et_carname;
    private Intent intent;
    private String plateNumber;
    /**
     * Read from the isNewUser extra. It switches the title, blanks the name field, makes the
     * avatar mandatory and, after saving, opens MainActivity.
     */
    private boolean isNewUser = false;
    /**
     * Set when a car is picked (request code 1111); after a successful save it causes the extra
     * push messages of types 8 and 3.
     */
    private boolean isUpdataCar =false;
    /**
     * Car type reported by getUserView, sent alongside the new carType.
     */
    private String oldCarType ="";

    /**
     * Order matters: the age popup is built first because showAge and onClick use it. isNewUser
     * and plateNumber are read before initViewData, which depends on both. getUserView's reply
     * arrives later and sets only the car name and oldCarType.
     */
    @Override
    protected void initData() {
        super.initData();
        itemSelectAgePopupWindow=new ItemSelectAgePopupWindow(this,this);
        TbUserInfo userInfo = Constant.getUserInfo();
        intent = getIntent();
        plateNumber = getIntent().getStringExtra("plateNumber");
        isNewUser = getIntent().getBooleanExtra("isNewUser",false);
        if (isNewUser){
            setTitle(R.string.updatainfo);
        }else{
            setTitle(R.string.editinfo);
        }
        // With no cached user info, the form keeps its layout defaults.
        if(userInfo!=null){
            initViewData(userInfo);
        }
        getUserView();
    }


    @Override
    public void addActionbarMenus() {
        super.addActionbarMenus();
        mActionbarMenuTextView = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(mContext, R.layout.layout_actionbar_menu_text);
        mActionbarMenuTextView.setMenuItemId(R.id.layout_actionbar_menu_text);
        mActionbarMenuTextView.setText("完成");
        addMenuItem(mActionbarMenuTextView);
    }

    /**
     * Treats any menu id as the "完成" item. It reads the name and plate number, with an empty plate
     * becoming "", and calls updataInfo only when gender and name are both non-empty. New users
     * must also have picked an avatar; otherwise a toast is shown and nothing is posted.
     */
    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);

            userName = et_name.getText().toString();
            if (!isNewUser){
                if (head == null) {
                    // For existing users who kept their old avatar, null tells updataInfo to send
                    // no icon file; setImageToHeadView rebuilds the list if an avatar is picked
                    // later.
                    mData = null;
                }
                carNumber = et_carnumber.getText().toString();
                if (TextUtils.isEmpty(carNumber)){
                    carNumber="";
                }
                if (!TextUtils.isEmpty(gender)&&!TextUtils.isEmpty(userName)){
                    updataInfo();
                }else{
                    ToastUtils.showToast(this,"名字,性别信息不能为空");
                }

            }else{
                if (head == null) {
                    ToastUtils.showToast(this,"头像不能为空");
                } else {
                    carNumber = et_carnumber.getText().toString();
                    if (TextUtils.isEmpty(carNumber)){
                        carNumber="";
                    }
                    if (!TextUtils.isEmpty(gender)&&!TextUtils.isEmpty(userName)){
                        updataInfo();
                    }else{
                        ToastUtils.showToast(this,"名字,性别信息不能为空");
                    }
                }
            }
    }


    /**
     * Opens the password change screen; nothing from this form is saved.
     */
    @Event(R.id.tv_getcode)
    private void editNewPwdView(View v){
        IntentUtils.startActivity(this,SetNewPwdActivity.class);
    }

    @Event({R.id.iv_avatar,R.id.edit_iv_avatar})
    private void selectPhoto(View v){
        showPopwindow();
    }

    /**
     * The avatar URL is Constant.APP_IP followed by the stored icon path. New users get a blank
     * name so they must type one.
     */
    public void initViewData(TbUserInfo userInfo) {
        if (userInfo.getUserIcon() != null) {
            ImageUtil.loadImage(iv_avatar, Constant.APP_IP + userInfo.getUserIcon(), ImageUtil.STYLE_AVATAR);
        }
        if (isNewUser){
            et_name.setText("");
        }else{
            et_name.setText(""+userInfo.getUserName());
        }

        // Copying the stored gender lets an existing user submit without reopening the gender
        // popup.
        gender=userInfo.getGender();
        if (!TextUtils.isEmpty(gender)){
            if (gender.equals("0")){
                edit_tv_sex.setTvRightTitle("女");
            }else{
                edit_tv_sex.setTvRightTitle("男");
            }
        }

        if (!TextUtils.isEmpty(userInfo.getBirthDay())){
            edit_tv_age.setTvRightTitle(userInfo.getBirthDay());
        }
        if (!TextUtils.isEmpty(userInfo.getCityName())){
            edit_tv_address.setTvRightTitle(userInfo.getCityName());
        }
        // The plate number comes from the launching intent, not from the cached info.
        if (!TextUtils.isEmpty(plateNumber)){
            et_carnumber.setText(plateNumber);
        }
    }

    private ItemSelectAgePopupWindow itemSelectAgePopupWindow;
    private String birth ="";
    @Event(R.id.edit_tv_carname)
    private void selectCars(View View){
        // Request code 1111; the result sets carType and the displayed car name.
        IntentUtils.startActivityForResult(this,SelectCarSignActivity.class,"","",1111);
    }

    @Event(R.id.edit_tv_age)
    private void showAge(View View){
        // Shown at the bottom, anchored to the injected line_edit view; the age buttons are
        // handled in onClick.
        itemSelectAgePopupWindow.showAtLocation(line_edit, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @ViewInject(R.id.line_edit)
    private LinearLayout line_edit;

    @Event(R.id.edit_tv_sex)
    private void selectMale(View View) {
        showMalePopwindow();
    }
    @Event(R.id.edit_tv_address)
    private void intoSelectAddress(View View){
        // Request code 4; the result carries province and city names and ids.
        IntentUtils.startActivityForResult(this,GetProviceActivity.class,"","",4);
    }
    /**
     * Full-screen popup with camera, album and cancel buttons, each of which closes it. The camera
     * uses request code 2 and album pick uses request code 1; onActivityResult sends both results
     * to cropPhoto.
     */
    private void showPopwindow() {
        // 获取自定义布局文件的View
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.camera_pop_item, null);
        TextView btnCamera = (TextView) popView.findViewById(R.id.btn_take_photo);
        TextView btnAlbum = (TextView) popView.findViewById(R.id.btn_pick_photo);
        TextView btnCancel = (TextView) popView.findViewById(R.id.btn_cancel);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // 创建PopupWindow对象，指定宽度和高度
        PopupWindow popWindow = new PopupWindow(popView, width, height);
        // Focusable, and touches outside do not dismiss it, so only its buttons close it.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        //OnClick
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        // The camera writes to head.jpg in external storage, the same file case 2
                        // of onActivityResult reads back. If starting the camera throws, a toast
                        // asks the user to enable camera permission.
                        try {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")));
                            startActivityForResult(intent, 2);
                        } catch (Exception e) {
                            Toast.makeText(EditPersonalInfoActivity.this, "相机无法启动，请先开启相机权限", Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.btn_pick_photo:
                        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                        intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent1, 1);
                        break;
                }
                // Runs after every button, so cancel simply closes the popup.
                popWindow.dismiss();
            }
        };
        btnCamera.setOnClickListener(listener);
        btnAlbum.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        // 在底部显示
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Request codes: 1 album pick, 2 camera, 3 crop, 4 address, 1111 car. Codes 3 and 4 act on any
     * non-null data (for 3, data with extras) without checking resultCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The picked image's URI is cropped, and the crop result comes back as request
                    // code 3.
                    cropPhoto(data.getData());// 裁剪图片
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // Reads the file the camera was told to write in showPopwindow.
                    File temp = new File(Environment.getExternalStorageDirectory() + "/head.jpg");
                    cropPhoto(Uri.fromFile(temp));// 裁剪图片
                }
                break;
            case 3:
                if (data != null && data.getExtras() != null) {
                    // The crop returns its bitmap inline under the "data" extra. It is shown on
                    // the avatar, and setImageToHeadView also writes it to a file for upload.
                    head = data.getExtras().getParcelable("data");
                    setImageToHeadView(data);
                    if (head != null) {
                        iv_avatar.setImageBitmap(head);
                    }


                }
                break;
            case 4:
                if (data != null) {
                    String provice = data.getStringExtra("provice");
                    proviceId = data.getStringExtra("proviceId");
                    cityId = data.getStringExtra("cityId");
                    String cityName = data.getStringExtra("cityName");
                    // The label shows "province-city", but updataInfo sends only cityId.
                    edit_tv_address.setTvRightTitle(provice+"-"+cityName);
                }
                break;
            case 1111:
                if (resultCode == RESULT_OK){
                    // carType goes into the update request; the local carName only sets the label
                    // and leaves the field from getUserView unchanged.
                    carType = data.getStringExtra("carType");
                    String carName = data.getStringExtra("carName");
                    et_carname.setText(carName);
                    isUpdataCar = true;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the system crop activity for a square 1:1 crop scaled to 150x150 and returned inline
     * ("return-data"). The result therefore arrives as a bitmap extra under "data" with request
     * code 3, not as a file.
     */
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Gender popup. Each choice updates both the label and gender, and every button dismisses the
     * popup; cancel leaves gender as it was.
     */
    private void showMalePopwindow() {
        // 获取自定义布局文件的View
        View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.select_male_item, null);
        TextView btnMan = (TextView) popView.findViewById(R.id.btn_man);
        TextView btnWoman = (TextView) popView.findViewById(R.id.btn_woman);
        TextView tvCancel = (TextView) popView.findViewById(R.id.tv_cancel);

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // 创建PopupWindow对象，指定宽度和高度
        PopupWindow popWindow = new PopupWindow(popView, width, height);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        //OnClick
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_man:
                        edit_tv_sex.setTvRightTitle("男");
                        gender = "1";
                        break;
                    case R.id.btn_woman:
                        edit_tv_sex.setTvRightTitle("女");
                        gender = "0";
                        break;
                    case R.id.tv_cancel:
                        popWindow.dismiss();
                        break;
                }
                popWindow.dismiss();
            }
        };
        btnMan.setOnClickListener(listener);
        btnWoman.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        // 在底部显示
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Handles the age popup's buttons: each stores its label in birth, shows it and dismisses the
     * popup. birth starts empty and stays empty unless one is tapped.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_age_00:
                birth ="00后";
                edit_tv_age.setTvRightTitle(birth);
                itemSelectAgePopupWindow.dismiss();
                break;
            case R.id.tv_age_90:
                birth ="90后";
                edit_tv_age.setTvRightTitle(birth);
                itemSelectAgePopupWindow.dismiss();
                break;
            case R.id.tv_age_80:
                birth ="80后";
                edit_tv_age.setTvRightTitle(birth);
                itemSelectAgePopupWindow.dismiss();
                break;
            case R.id.tv_age_70:
                birth ="70后";
                edit_tv_age.setTvRightTitle(birth);
                itemSelectAgePopupWindow.dismiss();
                break;
            case R.id.tv_age_60:
                birth ="60后";
                edit_tv_age.setTvRightTitle(birth);
                itemSelectAgePopupWindow.dismiss();
                break;
        }
    }

    private String carType="";
    private String loginId = "";
    /*
   修改个人信息
    */
    public void updataInfo() {
        // Puts every form field into one request map. userIcon is the one-file list or null, and
        // userImg is always null here. Fields never set on this screen go out as empty strings,
        // for example birthday when no age button was tapped.
        List<File> mImages = null;
        Map<String, Object> map = new HashMap<>();
        map.put("userName", userName);
        map.put("gender", gender);
        map.put("userIcon", mData);
        map.put("cityId", cityId);
        map.put("carNumber", carNumber);
        map.put("userImg", mImages);
        map.put("carType", carType);
        map.put("birthday", birth);
        map.put("oldCarType",oldCarType);
        // Posted asynchronously; the screen stays open until one of the callbacks runs.
        new UpdataUserInfoParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserIconModel>>() {
            @Override
            public void onSuccess(BaseHttpBean<UserIconModel> baseHttpBean) {
                super.onSuccess(baseHttpBean);

                Log.i("edit",""+baseHttpBean.getResultCode());

                MessageModel messageModel=new MessageModel();
                messageModel.setType(4);
                PushUtils.PushMessage(messageModel);

                // The reply carries the stored icon path; the cached icon and chat avatar change
                // only when it is non-null.
                String userIcon = baseHttpBean.getResult().getUserIcon();
                TbUserInfo userInfo = Constant.getUserInfo();
                EaseUser easeUser=  EaseUserUtils.getUserInfo(userInfo.getLoginId());
                // Only non-empty values overwrite the cache, so an empty carNumber or birth keeps
                // the previously cached value.
                if (userIcon != null){
                    userInfo.setUserIcon(userIcon);
                    easeUser.setAvatar(userIcon);
                }
                if (!TextUtils.isEmpty(userName)){
                    userInfo.setUserName(userName);
                    easeUser.setNickname(userName);
                }
                if (!TextUtils.isEmpty(carNumber)){
                    userInfo.setCarNumber(carNumber);
                }
                if (!TextUtils.isEmpty(gender)){
                    userInfo.setGender(gender);
                }
                if (!TextUtils.isEmpty(birth)){
                    userInfo.setBirthDay(birth);
                }
                // Saved before finishing, so screens opened afterwards read the new values.
                Constant.saveUserInfo(userInfo);
                //环信保存用户信息
                DemoHelper.getInstance().saveContact(easeUser);
                // A changed car sends two more push messages, types 8 and 3, besides the type 4
                // message sent above.
                if(isUpdataCar){
                    MessageModel model=new MessageModel();
                    model.setType(8);
                    PushUtils.PushMessage(model);
                    MessageModel model1=new MessageModel();
                    model1.setType(3);
                    PushUtils.PushMessage(model1);
                }
                // New users get the observer's onActivityDestroy call and then MainActivity; in
                // every case this screen finishes.
                if(isNewUser){
                    OnActivityCreateAndExitObserver.getInst().onActivityDestroy();
                    IntentUtils.startActivity(EditPersonalInfoActivity.this,MainActivity.class);
                }
                EditPersonalInfoActivity.this.finish();
            }

            // Only logs; the screen stays open with the entered data so the user can submit again.
            @Override
            public void onFail() {
                super.onFail();
                Log.i("edit","onFail");
            }
        }).post();

    }

    /**
     * Writes the cropped bitmap to okkk.jpg in the Ask folder of external storage and makes it the
     * only entry of mData, so updataInfo uploads it. It is encoded as PNG, for which the quality
     * argument 90 has no effect.
     */
    private void setImageToHeadView(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            File nf = new File(Environment.getExternalStorageDirectory() + "/Ask");
            // The mkdir result is not checked. If the folder cannot be created, opening the stream
            // below fails, and the catch removes the file and shows a toast.
            nf.mkdir();
            File f = new File(Environment.getExternalStorageDirectory() + "/Ask", "okkk" + ".jpg");
            // 提交时未选头像会把列表置空，重新选择后需重建
            if (mData == null) {
                mData = new ArrayList<>();
            }
            // Clearing keeps at most one file, so picking again replaces the earlier avatar.
            mData.clear();
            mData.add(f);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(f);
                photo.compress(Bitmap.CompressFormat.PNG, 90, out);
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
                // The file could not be written, so it is not uploaded.
                mData.remove(f);
                ToastUtils.showToast(this, "头像保存失败");
            }

        }
    }

    /**
     * Fetches this user's details by loginId. On success it shows the car name when present and
     * keeps the car type as oldCarType for updataInfo. A null result or a failure leaves both
     * unchanged.
     */
    public void getUserView(){
        Map<String, String> map = new HashMap<>();
        loginId = Constant.getUserInfo().getLoginId();
        map.put("loginId", loginId);

        new UserViewParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserViewParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<UserViewParamsBean> baseHttpBean) {
                super.onSuccess(baseHttpBean);
                UserViewParamsBean result = baseHttpBean.getResult();
                if (result!=null){
                    carName = result.getCarName();
                    if (!TextUtils.isEmpty(carName)){
                        et_carname.setText(carName);
                    }
                    if(!TextUtils.isEmpty(result.getCarType())){
                        oldCarType = result.getCarType();
                    }
                }
        }

            @Override
            public void onFail() {
                super.onFail();
                Log.i("edit","onFail");
            }
        }).post();
    }
}
