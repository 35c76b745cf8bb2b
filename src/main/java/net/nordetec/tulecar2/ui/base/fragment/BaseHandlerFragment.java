/*
 * Base fragment that fixes the view setup order in onCreateView and gives subclasses a main-thread
 * message hook. It also registers itself with PushOberver from onAttach to onDetach, which is the
 * window in which PushMessage can be called. onDestroyView drops pending messages before the
 * subclass releases its views.
 */
package net.nordetec.tulecar2.ui.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.listener.PushObserverListener;
import net.nordetec.tulecar2.observers.PushOberver;

import org.xutils.x;

/**
 * Fragment 基类：onCreateView 依次 inflate(getLayoutId) → 注入 → addViewForConvertView →
 * initViews → initData。挂在页面上期间接收推送消息(PushMessage)。
 */
public abstract class BaseHandlerFragment extends Fragment implements PushObserverListener, View.OnClickListener {
	protected Activity mParent;

	/**
	 * Main-looper handler, so handleMessage runs on the UI thread whichever thread sent the
	 * message.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			BaseHandlerFragment.this.handleMessage(msg);
		}
	};

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast assumes the host Context is an Activity, and would throw otherwise.
		mParent = (Activity) context;
		// Paired with PushOberver.remove in onDetach.
		PushOberver.add(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(getLayoutId(), container, false);
		// Injects fields from this inflated root, so injected views must live in this layout.
		x.view().inject(this, view);
		addViewForConvertView(view);
		initViews(view);
		initData();
		return view;
	}

	protected abstract int getLayoutId();

	protected void addViewForConvertView(View convertView) {

	}

	protected void initViews(View convertView) {

	}

	protected void initData() {

	}

	protected void loadData(Context context) {

	}

	protected void handleMessage(Message msg) {

	}

	public void sendEmptyMessage(int what) {
		mHandler.sendEmptyMessage(what);
	}

	public void sendMessage(Message msg) {
		mHandler.sendMessage(msg);
	}

	@Override
	public void PushMessage(MessageModel model) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onDestroyView() {
		// Drops pending messages first, so none reaches handleMessage after the views are
		// released.
		mHandler.removeCallbacksAndMessages(null);
		releaseHandlerFragment();
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		PushOberver.remove(this);
		super.onDetach();
	}

	protected abstract void releaseHandlerFragment();
}
