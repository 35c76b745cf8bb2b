/*
 * Base activity that fixes the setup order in onCreate and gives subclasses a main-thread message
 * hook. Subclasses supply the layout id, the abstract view and release steps, and optionally
 * fragments and data. onDestroy runs the subclass release first, then drops pending messages, then
 * notifies ExitActivityObserver before the framework teardown.
 */
package net.nordetec.tulecar2.ui.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.hyphenate.chatuidemo.ui.BaseActivity;

import net.nordetec.tulecar2.observers.ExitActivityObserver;

import org.xutils.x;

/**
 * 页面基类：布局、xUtils 注入、fragment、消息。
 * onCreate 顺序：setContentView(getLayoutId) → 注入 → addFragments → initViews → initData。
 * 消息在主线程的 handleMessage 中处理，工作线程也可发送。
 */
public abstract class BaseHandlerFragmentActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	protected FragmentManager mFragmentManager;
	/**
	 * 当前 fragment 的下标，-1 表示还没有选过
	 */
	protected int mIdx = -1;

	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread even when the message was
	 * sent from a worker thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			BaseHandlerFragmentActivity.this.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched before addFragments so subclasses can use it there.
		mFragmentManager = getSupportFragmentManager();
		setContentView(getLayoutId());
		// Must follow setContentView, since the injected views are looked up in the layout set
		// just above.
		x.view().inject(this);
		addFragments();
		// BaseTitleFragmentActivity declares this final and forwards it to its own initViews hook.
		initViews_BaseHandlerFragmentActivity();
		initData();
	}

	protected abstract int getLayoutId();

	protected void addFragments() {

	}

	protected abstract void initViews_BaseHandlerFragmentActivity();

	protected void initData() {

	}

	protected void loadData(Context context) {

	}

	/**
	 * Only records the index; showing the fragment is left to the subclass.
	 */
	protected void setCurrentFragment(int idx) {
		mIdx = idx;
	}

	protected void handleMessage(Message msg) {

	}

	public void sendEmptyMessage(int what) {
		mHandler.sendEmptyMessage(what);
	}

	public void sendEmptyMessageDelayed(int what, long delayMillis) {
		mHandler.sendEmptyMessageDelayed(what, delayMillis);
	}

	public void sendMessage(Message msg) {
		mHandler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	protected void onDestroy() {
		// Subclass release runs while the handler and the observer registrations are still intact.
		release_BaseHandlerFragmentActivity();
		// 丢掉未处理的消息，延时消息不会再打开别的页面
		mHandler.removeCallbacksAndMessages(null);
		// Fires and forgets every callback registered for this page.
		ExitActivityObserver.getInst().onActivityDestroy(this);
		super.onDestroy();
	}

	protected abstract void release_BaseHandlerFragmentActivity();
}
