/*
 * Wraps Handler posting and clearing so that a null handler is silently ignored instead of
 * throwing.
 */
package net.nordetec.tulecar2.utils;

import android.os.Handler;

/**
 * Handler 工具,handler 为 null 时不做任何事
 */
public class HandlerUtils {

    public static void postDelayed(Handler handler, Runnable runnable, long delayMillis) {
        if (handler != null) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    /**
     * 清空消息队列
     */
    public static void removeCallbacksAndMessages(Handler handler) {
        if (handler != null) {
            // A null token removes every pending callback and message.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
