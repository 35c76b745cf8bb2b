/*
 * First screen, which settles permissions before one-time setup runs. On API 23 and above, it
 * proceeds only when PermissionUtils returns -1, and checks again after every permission result.
 * Below API 23 it proceeds at once. Setup copies the database out of assets and initializes
 * pinyin. It then posts message 100, whose handler opens WelcomActivity and closes this screen.
 */
package net.nordetec.tulecar2.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;

import net.nordetec.tulecar2.R;
import net.nordetec.tulecar2.bean.MessageModel;
import net.nordetec.tulecar2.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.tulecar2.ui.main.activity.WelcomActivity;
import net.nordetec.tulecar2.utils.AssetUtils;
import net.nordetec.tulecar2.utils.ChineseToHanYuPYTest;
import net.nordetec.tulecar2.utils.PermissionUtils;

public class PermissionActivity extends BaseLoadingFragmentActivity {
	/**
	 * Built during construction with this activity, so it is ready before initData runs.
	 */
	private PermissionUtils permissionUtils = new PermissionUtils(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_permission;
	}

	@Override
	protected void initViews_BaseLoadingFragmentActivity() {

	}

	@Override
	protected void initData() {
		super.initData();
		setActionBarLayoutVisibility(View.GONE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Any code other than -1 leaves the screen waiting for onRequestPermissionsResult.
			if (permissionUtils.getPermissionCode(true) == -1)
				initView();
		} else {
			initView();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Rechecked after each result; setup runs once this returns -1, otherwise nothing happens.
		if (permissionUtils.getPermissionCode(false) == -1)
			initView();
	}

	private void initView() {
		initDb();
		initTT9();

		// Navigation goes through handleMessage (case 100) after setup has finished synchronously.
		sendEmptyMessage(100);
	}

	private void initDb() {
		AssetUtils.copyDbToSdcard();
	}

	private void initTT9() {
		ChineseToHanYuPYTest.initPinyin();
	}

	@Override
	protected void release_BaseLoadingFragmentActivity() {

	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 100:
				Intent intent = new Intent(this, WelcomActivity.class);
				startActivity(intent);
				// Finishing removes this screen, so Back from the welcome screen does not return
				// here.
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	public void PushMessage(MessageModel object) {

	}
}
