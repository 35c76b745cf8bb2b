/*
 * Installs itself once as the process's default handler for uncaught exceptions, keeping the
 * handler that was there before. Each uncaught exception is logged with the thread name and then
 * passed to that earlier handler, if there was one.
 */
package net.nordetec.tulecar2.utils;

import android.content.Context;
import android.util.Log;

/**
 * 全局异常处理:记录日志后交给原来的默认处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandler.class.getSimpleName();
    /**
     * Created lazily in the synchronized getInstance, so all callers share one handler.
     */
    private static CrashHandler instance;
    /**
     * The handler that was installed before this one; it receives each exception after it is
     * logged.
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        // The guard stops a second init from saving this handler as its own predecessor, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in thread " + thread.getName(), ex);
        // With no earlier handler the exception is only logged, and the process is not ended here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
