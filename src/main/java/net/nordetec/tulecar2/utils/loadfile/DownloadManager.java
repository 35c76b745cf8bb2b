/*
 * Lazily created singleton that downloads URLs to files over HttpURLConnection. Each startDownload
 * queues a task on one background thread, so downloads run one after another in call order. A
 * finished file is reported to the holder through a main-looper handler. Any failure is only
 * logged with the label, and the holder is not told.
 */
package net.nordetec.tulecar2.utils.loadfile;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.common.util.LogUtil;

/**
 * 文件下载:GET 地址,存到指定路径,完成后在主线程回调 holder,失败只记日志。任务在一个后台线程里依次执行
 */
public class DownloadManager {
    private static DownloadManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private DownloadManager() {
    }

    /**
     * Synchronized so concurrent first calls share one instance and thus one download thread.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * @param label      任务名,失败时记入日志
     * @param savePath   保存的文件,已有的会被覆盖
     * @param autoResume 续传,本应用不用(总是 false)
     * @param autoRename 按服务器文件名改名,本应用不用(总是 false)
     */
    public void startDownload(final String url, final String label, final String savePath,
                              boolean autoResume, boolean autoRename, final DefaultDownloadViewHolder holder) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final File file = new File(savePath);
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        // A non-200 status aborts before the file is opened, so an existing file
                        // at savePath stays untouched.
                        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            throw new java.io.IOException("HTTP " + conn.getResponseCode());
                        }
                        if (file.getParentFile() != null) {
                            // Creates missing parent directories; if that fails, opening the
                            // stream below throws.
                            file.getParentFile().mkdirs();
                        }
                        InputStream in = conn.getInputStream();
                        // FileOutputStream truncates an existing file, which is how old content
                        // gets overwritten.
                        OutputStream out = new FileOutputStream(file);
                        try {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                    // Success is posted only after the stream and connection are closed, so the
                    // holder sees the complete file.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            holder.onSuccess(file);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e("下载失败 " + label, e);
                }
            }
        });
    }
}
