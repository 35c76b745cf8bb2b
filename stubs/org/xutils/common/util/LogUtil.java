package org.xutils.common.util;

import android.util.Log;

/**
 * Stand-in for xUtils3's LogUtil: error lines over android.util.Log.
 */
public class LogUtil {

    private static final String TAG = "x_log";

    public static void e(String content) {
        Log.e(TAG, content);
    }

    public static void e(String content, Throwable tr) {
        Log.e(TAG, content, tr);
    }
}
