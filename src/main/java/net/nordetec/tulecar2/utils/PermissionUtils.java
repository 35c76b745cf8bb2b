/*
 * Walks an ordered list of runtime permissions for one Activity and requests the first one not yet
 * granted, one at a time. The int fields index the permissions array and double as request codes,
 * so the array index, the code passed to requestPermissions and the value getPermissionCode
 * returns are the same number. Each call requests at most one permission and returns at once.
 * Calling it again after the user answers moves on to the next missing one, until it returns -1. A
 * second method shows a fixed-text dialog.
 */
package net.nordetec.tulecar2.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 权限申请功能的处理方法
 */

public class PermissionUtils {
    /**
     * Order matters: the int constants below index this array, so adding or reordering entries
     * means changing those constants to match.
     */
    private String[] permissions = {
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.CAMERA,
            Manifest.permission.BODY_SENSORS,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_SMS,
            Manifest.permission.WRITE_SETTINGS,
    };
    /**
     * Text labels looked up by the same index as permissions.
     */
    private String[] permissionNames={
            "联系人",
            "电话状态",
            "日历",
            "相机",
            "5",
            "6",
            "7",
            "8",
            "9",
    };


    /**
     * Each value is both an index into permissions and the request code sent with it;
     * WRITE_SETTINGS (10) is defined, but getPermissionCode checks only indexes 0 through 9.
     */
    private int
            WRITE_CONTACTS = 0,
            READ_PHONE_STATE = 1,
            READ_CALENDAR = 2,
            CAMERA = 3,
            BODY_SENSORS = 4,
            ACCESS_FINE_LOCATION = 5,
            ACCESS_COARSE_LOCATION = 6,
            READ_EXTERNAL_STORAGE = 7,
            RECORD_AUDIO = 8,
            READ_SMS = 9,
            WRITE_SETTINGS = 10
    ;

    /**
     * Used both for the checks and as the target of requestPermissions, so results arrive in this
     * Activity's onRequestPermissionsResult.
     */
    private Activity activity;

    public PermissionUtils(Activity a) {
        activity = a;
    }

    /**
     * 检车权限情况,依次申请第一个未授予的权限
     * @param isfirstflag 未使用
     * @return  正在申请的权限编号,返回-1表示权限已经全部成功了
     */
    @TargetApi(Build.VERSION_CODES.M)
    public int getPermissionCode(boolean isfirstflag) {
        List<String>tips=new ArrayList<>();
        LogUtil.e("");

        // Checks run in array order and the first denied permission wins. With contacts and phone
        // state granted but calendar denied, the call requests READ_CALENDAR with code 2 and
        // returns 2 without looking further. Activity.checkSelfPermission exists only from API 23,
        // hence the level mark on this method.
        if (activity.checkSelfPermission(permissions[WRITE_CONTACTS]) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("");
            // Requests a single permission, so the result callback gets one entry, with this
            // constant as its request code.
            ActivityCompat.requestPermissions(activity, new String[]{permissions[WRITE_CONTACTS]}, WRITE_CONTACTS);
            return WRITE_CONTACTS;
        }
        if (activity.checkSelfPermission(permissions[READ_PHONE_STATE]) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("");
            ActivityCompat.requestPermissions(activity, new String[]{permissions[READ_PHONE_STATE]}, READ_PHONE_STATE);
            return READ_PHONE_STATE;
        }

        if (activity.checkSelfPermission(permissions[READ_CALENDAR]) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("");
            ActivityCompat.requestPermissions(activity, new String[]{permissions[READ_CALENDAR]}, READ_CALENDAR);
            return READ_CALENDAR;
        }
        if (activity.checkSelfPermission(permissions[CAMERA]) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("");
            ActivityCompat.requestPermissions(activity, new String[]{permissions[CAMERA]}, CAMERA);
            return CAMERA;
        }

        if (activity.checkSelfPermission(permissions[BODY_SENSORS]) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("");
            ActivityCompat.requestPermissions(activity, new String[]{permissions[BODY_SENSORS]}, BODY_SENSORS);
            return BODY_SENSORS;
        }

        if (activity.checkSelfPermission(permissions[ACCESS_FINE_LOCATION]) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("");
            ActivityCompat.requestPermissions(activity, new String[]{permissions[ACCESS_FINE_LOCATION]}, ACCESS_FINE_LOCATION);
            return ACCESS_FINE_LOCATION;
        }


        if (activity.checkSelfPermission(permissions[ACCESS_COARSE_LOCATION]) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("");
            ActivityCompat.requestPermissions(activity, new String[]{permissions[ACCESS_COARSE_LOCATION]}, ACCESS_COARSE_LOCATION);
            return ACCESS_COARSE_LOCATION;
        }

        if (activity.checkSelfPermission(permissions[READ_EXTERNAL_STORAGE]) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("");
            ActivityCompat.requestPermissions(activity, new String[]{permissions[READ_EXTERNAL_STORAGE]}, READ_EXTERNAL_STORAGE);
            return READ_EXTERNAL_STORAGE;
        }

        if (activity.checkSelfPermission(permissions[RECORD_AUDIO]) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("");
            ActivityCompat.requestPermissions(activity, new String[]{permissions[RECORD_AUDIO]}, RECORD_AUDIO);
            return RECORD_AUDIO;
        }

        if (activity.checkSelfPermission(permissions[READ_SMS]) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.e("");
            ActivityCompat.requestPermissions(activity, new String[]{permissions[READ_SMS]}, READ_SMS);
            return READ_SMS;
        }

        // Reached only once indexes 0 through 9 are all granted.
        return -1;
    }


    /**
     * 自己定义弹框提示用户设置
     * @param notGrandPermissions   未通过的权限
     * @return 是否可以行定义提示用户
     */
    public boolean shouldShowRequestPermissionRationale(List<String> notGrandPermissions){
        // The message does not depend on notGrandPermissions. Both buttons have empty listeners,
        // so a click only dismisses the dialog, and the method returns true once it is shown.
        final AlertDialog dialog = new AlertDialog.Builder((activity)).setMessage(
                "需要开启一下权限：\n .......").setPositiveButton(
                   "确定"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNegativeButton(
                  "取消"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
        //显示对话框
        dialog.show();

        return true;
    }

}
