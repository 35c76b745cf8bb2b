/*
 * Wraps xUtils POST requests so that each response, error, cancellation and completion is logged
 * before being passed to the caller's HttpCallbackWrapper. HttpCallbackWrapper supplies empty
 * bodies for every HttpCallback method, so callers override only what they need. The private
 * helper adds client version, OS, brand and model fields to a request body, and
 * HttpUserCallbackWrapper is a separate typed success and failure hook with empty defaults.
 */
package net.nordetec.tulecar2.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.xutils.common.Callback.Cancelable;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtil {

    private static final String TAG = HttpUtil.class.getSimpleName();

    /**
     * post accepts this class, not any HttpCallback, so callers subclass it, usually anonymously,
     * and override only the events they need.
     */
    public static class HttpCallbackWrapper implements HttpCallback {

        @Override
        public void onSuccess(String output) {
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }

    public interface HttpCallback {
        void onSuccess(String output);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    /**
     * Returns the xUtils Cancelable so callers can abort the request. callback must not be null,
     * because every response path calls it directly.
     */
    public static Cancelable post(RequestParams params, final HttpCallbackWrapper callback) {
        if (params == null) {
            // Keeps the request from being sent with null params by substituting an empty
            // RequestParams.
            params = new RequestParams();// 不允许为null
        }
        // params is reassigned above, so it is not effectively final and cannot be captured by the
        // anonymous callback; this copy can be, and is used to log the request URI on error.
        final RequestParams finalParams = params;// 异常时打印请求路径使用
        return x.http().post(params, new CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                org.xutils.common.util.LogUtil.e(result);
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                org.xutils.common.util.LogUtil.e("", ex);
                org.xutils.common.util.LogUtil.e("uri = " + finalParams.getUri());

                callback.onError(ex, isOnCallback);

            }

            @Override
            public void onCancelled(CancelledException cex) {
                org.xutils.common.util.LogUtil.e("", cex);
                callback.onCancelled(cex);
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so caller cleanup
                // placed there runs once per request.
                org.xutils.common.util.LogUtil.e("");
                callback.onFinished();
            }
        });
    }

    /**
     * 是否可以自动重连
     *
     * @return
     */
    private static boolean isCanAutoReconnect(Context context, String apiName, RequestParams params,
                                              boolean isAutoShowLogin) {
        // A failure to read the version only skips that field; os, brand and model are still
        // added.
        try { // 发送版本号
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            String version = packageInfo.versionName;

            params.addBodyParameter("version", version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("os", "Android");
        params.addBodyParameter("brand", android.os.Build.BRAND);// 品牌
        params.addBodyParameter("model", android.os.Build.MODEL);// 型号

        // The result is true regardless of the steps above.
        return true;
    }

    public static class HttpUserCallbackWrapper<T> {
        public void onSuccess(T t) {
        }

        public void onFail() {
        }
    }
}
