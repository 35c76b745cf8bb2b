/*
 * Colors the status bar with the app's blue and reads the status bar height from the platform
 * dimension.
 */
package net.nordetec.tulecar2.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import net.nordetec.tulecar2.R;

/**
 * 状态栏工具
 */
public class SystemBarTintManagerUtils {

    /**
     * 状态栏着色为应用主色
     */
    public static void attachActivity(Activity activity) {
        // setStatusBarColor exists only from API 21, so older versions keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.tule_common_blue));
        }
    }

    /**
     * 状态栏高度(px),取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension isn't found.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
