/*
 * Handler bound to the main looper, so its messages are handled on the UI thread.
 */
package net.nordetec.tulecar2.utils;

import android.os.Handler;
import android.os.Looper;

import net.nordetec.tulecar2.dialog.BaseAlertDialog;

/**
 * 对话框的 Handler,运行在主线程,不持有对话框
 */
public class MyHandler extends Handler {

    public MyHandler(BaseAlertDialog dialog) {
        super(Looper.getMainLooper());
    }
}
