package org.xutils.common;

/**
 * Stand-in for xUtils3's Callback types used by x.http(). The app cancels no request, so the
 * stand-in never calls onCancelled.
 */
public interface Callback {

    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        /** isOnCallback is true when the exception came from onSuccess itself. */
        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    /** The handle of a request (the app keeps none to cancel). */
    interface Cancelable {
    }

    class CancelledException extends RuntimeException {
    }
}
