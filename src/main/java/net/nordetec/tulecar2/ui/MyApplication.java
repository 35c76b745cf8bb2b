/*
 * Application object for the app's process that, on start, stores itself for static access and
 * then runs one-time setup. Setup runs in a fixed order: JPush, xUtils, a process-name check, the
 * Baidu map SDK with a location helper, and finally the crash handler. The process-name check
 * looks up the current pid in the running-process list through getAppName. If the name is not the
 * app package, it only writes a log line.
 */
package net.nordetec.tulecar2.ui;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.chatuidemo.DemoApplication;

import java.util.Iterator;
import java.util.List;

import net.nordetec.tulecar2.utils.CrashHandler;
import net.nordetec.tulecar2.utils.map.MyLocationUtil;

import org.xutils.BuildConfig;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class MyApplication extends DemoApplication {
	private MyLocationUtil myLocationUtil;
	/**
	 * Assigned in onCreate, so getInstance returns null until the application has been created.
	 */
	private static MyApplication myApplication = null;

	@Override
	public void onCreate() {
		super.onCreate();
		myApplication = this;
		// Makes Arrays/Collections sorting use the legacy merge sort, which does not throw when a
		// comparator breaks its contract as the default sort can.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		// Runs after myApplication is assigned, so code called during init can already use
		// getInstance.
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		initJpush();
		initXUtils();
		initHuangXing();
		iniBaiDutLocation();
		initcrash();
	}

	//异常处理
	private void initcrash() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
	}

	/**
	 * 初始化百度定位
	 */
	private void iniBaiDutLocation() {
		// The map SDK is initialized with the application context before the location helper below
		// is built.
		SDKInitializer.initialize(getApplicationContext());
		// Both callbacks are empty; the helper is only kept in myLocationUtil.
		myLocationUtil = new MyLocationUtil(this, new MyLocationUtil.CallBack() {

			@Override
			public void onSuccess() {

			}

			@Override
			public void getAddress(String address) {

			}
		});
	}

	/**
	 * 初始化推送服务
	 */
	private void initJpush() {
		// 初始化推送
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this); // 初始化 JPush
	}

	/**
	 * 初始化xutils框架
	 */
	private void initXUtils() {
		x.Ext.init(this);
		x.Ext.setDebug(BuildConfig.DEBUG); // 是否输出debug日志
	}

	/**
	 * 检查当前进程名
	 */
	private void initHuangXing() {
		int pid = android.os.Process.myPid();
		String processAppName = getAppName(pid);
		// 如果app启用了远程的service，此application:onCreate会被调用2次

		LogUtil.e("processAppName  = " + processAppName);
		// A null name (pid not found) or any other process name, such as a service process, takes
		// the log branch; the comparison ignores case.
		if (processAppName == null || !processAppName.equalsIgnoreCase("net.nordetec.tulecar2")) {
			Log.e("EMGcmListenerService", "enter the service process!");
		}
	}

	// 根据pid查找进程名
	private String getAppName(int pID) {

		String processName = null;

		ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);

		List<RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();

		Iterator<RunningAppProcessInfo> i = runningProcesses.iterator();
		PackageManager pm = this.getPackageManager();

		RunningAppProcessInfo info = null;

		while (i.hasNext()) {
			info = i.next();
			try {
				// processName is set only if getApplicationInfo succeeds for that process name; if
				// it throws, the catch skips the entry and the result can stay null.
				if (info.pid == pID) {
					pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));

					processName = info.processName;
					break;
				}
			} catch (Exception e) {
				// 查询失败时继续查找下一个进程
			}
		}
		// Null when the loop finds no matching, resolvable process.
		return processName;
	}

	public static MyApplication getInstance() {
		return myApplication;
	};
}
