package net.nordetec.tulecar2.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import net.nordetec.tulecar2.dialog.BaseAlertDialog;

/**
 * 对话框的 Handler,运行在主线程,只弱引用对话框
 */
public class MyHandler extends Handler {
    private final WeakReference<BaseAlertDialog> mDialog;

    public MyHandler(BaseAlertDialog dialog) {
        super(Looper.getMainLooper());
        mDialog = new WeakReference<>(dialog);
    }
}
