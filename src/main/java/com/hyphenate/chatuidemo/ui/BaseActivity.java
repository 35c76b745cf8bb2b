/*
 * Base screen that applies the app theme and system bar tinting when it is created. It registers
 * itself with the push observer and the activity-exit observer, and removes itself from both when
 * destroyed. Its startActivity, startActivityForResult and finish overrides each follow the call
 * with a custom transition animation. The action bar, push and pointer-capture callbacks are empty
 * defaults that subclasses can override.
 */
package com.hyphenate.chatuidemo.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.hyphenate.easeui.ui.EaseBaseActivity;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.listener.PushObserverListener;
import net.nordetec.tulecar2.observers.OnActivityCreateAndExitObserver;
import net.nordetec.tulecar2.observers.PushOberver;
import net.nordetec.tulecar2.utils.SystemBarTintManagerUtils;
import net.nordetec.tulecar2.widget.actionbar.ActionbarBasicLayout;

@SuppressLint("Registered")
public class BaseActivity extends EaseBaseActivity implements ActionbarBasicLayout.ActionbarBasicAction, PushObserverListener, OnActivityCreateAndExitObserver.OnActivityExitObserverAction {

	/**
	 * Self reference for subclasses. onDestroy sets it to null, so it must not be used after
	 * destruction.
	 */
	protected BaseActivity mContext = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initConfig();
	}

	/**
	 * Runs right after super.onCreate, so the theme affects only views inflated afterwards. Both
	 * registrations made here are undone in onDestroy.
	 */
	protected void initConfig() {
		setTheme(R.style.tule_Theme);
		SystemBarTintManagerUtils.attachActivity(this);
		PushOberver.add(this);
		OnActivityCreateAndExitObserver.getInst().addExitActivityObserverAction(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the two observers added in initConfig, so they stop calling
		// back into an activity that has been destroyed.
		PushOberver.remove(this);
		OnActivityCreateAndExitObserver.getInst().removeExitActivityObserverAction(this);
		// Detaches the views under the window content root. findViewById can return null, which is
		// why the check is needed.
		ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
		if (viewGroup != null) {
			viewGroup.removeAllViews();
		}
		mContext = null;
		System.gc();
	}

	@Override
	public void onSearchAction(String keyWord) {

	}

	@Override
	public void onCloseAction() {

	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	@Override
	public void finish() {
		super.finish();
		// Called right after finish, so this pair of animations replaces the default exit
		// transition for this close.
		overridePendingTransition(R.anim.tule_push_none, R.anim.tule_push_up_out);
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Called immediately after the launch, so the new screen uses this enter animation instead
		// of the default.
		overridePendingTransition(R.anim.tule_push_up_in, R.anim.tule_push_none);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.tule_push_up_in, R.anim.tule_push_none);
	}

	@Override
	public void onMenuAction(int id) {

	}

	@Override
	public void PushMessage(MessageModel model) {

	}

}
