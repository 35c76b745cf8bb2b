/*
 * Converts dp values to pixels using the screen density taken from the context's resources.
 */
package net.nordetec.tulecar2.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具
 */
public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * dp 转 px,四舍五入
     */
    public static int dip2px(Context context, int dipValue) {
        float scale = getDisplayMetrics(context).density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5, so 5px.
        return (int) (dipValue * scale + 0.5f);
    }
}
