/*
 * Callback target for DownloadManager: onSuccess gets the saved file on the main thread, and the
 * base class does nothing with it.
 */
package net.nordetec.tulecar2.utils.loadfile;

import android.view.View;

import java.io.File;

/**
 * 下载任务的回调,在主线程调用。view 和 downloadInfo(显示这项下载的界面和它的记录)不用,可为 null
 */
public class DefaultDownloadViewHolder {

    public DefaultDownloadViewHolder(View view, Object downloadInfo) {
    }

    /**
     * 文件已完整保存
     */
    public void onSuccess(File result) {
    }
}
