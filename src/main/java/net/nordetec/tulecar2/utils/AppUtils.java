/*
 * Static helpers for views and the app environment: sizing a ListView or GridView to show every
 * item without scrolling, reading manifest meta-data, asking the media scanner to index files,
 * caching the screen size and finding a Context by walking up the view tree. Helpers that are not
 * passed a Context use MyApplication.getInstance().
 */
package net.nordetec.tulecar2.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import net.nordetec.tulecar2.ui.MyApplication;

/**
 * 控件显示类
 * 
 */
public class AppUtils {
	private static final String TAG = AppUtils.class.getSimpleName();
	/**
	 * -1 means not yet read; each dimension is fetched once and reused for the life of the
	 * process.
	 */
	private static int width = -1;
	private static int height = -1;

	/**
	 * 该方法是用来设置listview根据子项自适应布局高度
	 * 
	 * @return void 返回类型
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// Does nothing until the list has child views attached.
		if (listView.getChildCount() > 0) {
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter != null) {
				int totalHeight = 0; // 所有item高度总和
				int len = listAdapter.getCount(); // item的个数
				for (int i = 0; i < len; i++) {
					View listItem = listAdapter.getView(i, null, listView);
					// measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural
					// height.
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
				// For example, three items of 100px with a 2px divider give 300 + 2 * 2 = 304. The
				// cast requires the ListView to sit in a LinearLayout.
				params.height = totalHeight
						+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
				listView.setLayoutParams(params);
			}
		}
	}

	/**
	 * 该方法是用来设置GridView根据子项自适应布局高度
	 * 
	 * @return void 返回类型
	 */
	public static void setGradeViewHeightBasedOnChildren(GridView gridView,
			int col) {
		// Rows = ceil(count / col), and col must be positive; for example, 7 items in 3 columns
		// give 3 rows.
		double hightcount = Math.ceil((double) gridView.getAdapter().getCount() / col);
		int maxheight = 0;
		int len = gridView.getAdapter().getCount();
		for (int i = 0; i < len; i++) {
			View listItem = gridView.getAdapter().getView(i, null, gridView);
			listItem.measure(0, 0);
			int height = listItem.getMeasuredHeight();
			if (maxheight <= height) {
				maxheight = height;
			}
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// Every row gets the tallest item's height, so a tallest item of 120px over 3 rows gives 3
		// * 120 + 30 = 390.
		params.height = (int) (maxheight * hightcount + 30);
		ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
		// The cast needs MarginLayoutParams; the margins are set on the same params object that is
		// applied next.
		mp.setMargins(30, 30, 30, 30);
		gridView.setLayoutParams(params);
	}

	/**
	 * 获取application中指定的meta-data
	 * 
	 * @return 如果没有获取成功(没有对应值 ， 或者异常)，则返回值为空
	 */
	public static String getMetaData(String key) {
		// Only NameNotFoundException is caught; a missing metaData bundle or key also leaves null.
		String resultData = null;
		try {
			PackageManager packageManager = MyApplication.getInstance()
					.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo;
				applicationInfo = packageManager.getApplicationInfo(
						MyApplication.getInstance().getPackageName(),
						PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						resultData = applicationInfo.metaData.getString(key);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return resultData;
	}

	/**
	 * 通知媒体库扫描指定文件
	 */
	public static void scannerFile(Context mContext, String f) {
		// The broadcast asks the media scanner to index this one absolute path.
		Uri data = Uri.parse("file://" + f);
		mContext.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
	}

	/**
	 * 更新所有图片
	 */
	public static void allScan(Context mContext, String f) {
		// f is not used; the scan covers the whole external storage root.
		mContext.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://"
						+ Environment.getExternalStorageDirectory())));
	}

	public static int getWindowWidth() {
		if (width == -1) {
			WindowManager wm = (WindowManager) MyApplication.getInstance()
					.getSystemService(Context.WINDOW_SERVICE);
			width = wm.getDefaultDisplay().getWidth();
		}
		return width;
	}

	public static int getWindowHeight() {
		if (height == -1) {
			WindowManager wm = (WindowManager) MyApplication.getInstance()
					.getSystemService(Context.WINDOW_SERVICE);

			height = wm.getDefaultDisplay().getHeight();

		}
		return height;
	}

	/**
	 * 根据View的Id递归找Context
	 * 
	 * @param view
	 * @param viewId
	 */
	public static Context getContextByIdAndView(View view, int viewId) {
		// Only ancestors are checked, never the view itself. The first parent whose id matches
		// supplies the context. On reaching a parent that is not a View, or no parent at all, the
		// walk returns the context of the last view reached.
		ViewParent viewParent = view.getParent();
		Context context = null;
		if (viewParent instanceof View) {
			View viewParentTemp = (View) viewParent;
			if (viewParentTemp.getId() == viewId) {
				context = viewParentTemp.getContext();
			} else {
				context = getContextByIdAndView(viewParentTemp, viewId);
			}
		} else {
			context = view.getContext();
		}
		return context;

	}

}
