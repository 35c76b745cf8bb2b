package org.xutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for xUtils3's image loader (x.image()): fetches an http(s) URL through the HTTP
 * client's cookie jar, or reads a file: URI, decodes it with BitmapFactory on a
 * worker thread and sets the bitmap on the main thread. When a view is bound again before its
 * image arrives, only the latest URL is shown (bind is called on the main thread).
 */
public class ImageManager {

    private final Map<ImageView, String> latest = new WeakHashMap<>();

    public void bind(final ImageView view, final String url, final ImageOptions options) {
        latest.put(view, url);
        if (url == null || url.isEmpty()) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        HttpManager.POOL.execute(() -> {
            Bitmap bitmap = null;
            try {
                byte[] data;
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    data = HttpManager.request(url, null);
                } else {
                    data = Files.readAllBytes(new File(URI.create(url)).toPath());
                }
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Throwable e) {
                LogUtil.e("image " + url, e);
            }
            final Bitmap b = bitmap;
            main.post(() -> {
                if (b != null && url.equals(latest.get(view))) {
                    view.setImageBitmap(b);
                }
            });
        });
    }
}
