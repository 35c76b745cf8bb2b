/*
 * Starts activities with at most one extra, choosing the putExtra overload from the value's
 * runtime type; the result-returning variant builds its intent the same way.
 */
package net.nordetec.tulecar2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * 页面跳转工具
 */
public class IntentUtils {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * 带一个参数跳转,key 为空时不带参数
     */
    public static void startActivity(Context context, Class<?> cls, String key, Object value) {
        context.startActivity(getIntent(context, cls, key, value));
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, String key, Object value, int requestCode) {
        activity.startActivityForResult(getIntent(activity, cls, key, value), requestCode);
    }

    /**
     * Boolean 用 boolean 参数,String 用字符串参数,其余按 Serializable 放入。
     */
    private static Intent getIntent(Context context, Class<?> cls, String key, Object value) {
        Intent intent = new Intent(context, cls);
        // With a null or empty key the intent carries no extra, whatever the value.
        if (StringUtils.isEmpty(key)) {
            return intent;
        }
        if (value instanceof Boolean) {
            intent.putExtra(key, ((Boolean) value).booleanValue());
        } else if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else {
            // Any other value, including null, goes in as Serializable; a value that isn't
            // Serializable throws ClassCastException here.
            intent.putExtra(key, (Serializable) value);
        }
        return intent;
    }
}
