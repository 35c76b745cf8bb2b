/*
 * Keeps at most one DlgLoading dialog per activity. Each show call closes any open dialog and
 * creates a new one with the given text. Release closes whatever dialog is still open.
 */
package net.nordetec.tulecar2.ui.base.activity;

import net.nordetec.tulecar2.dialog.DlgLoading;

public abstract class BaseDlgLoadingFragmentActivity extends BaseHandlerFragmentActivity {
	private DlgLoading mDlgLoading;

	public void showDlgLoading() {
		// Empty message, not cancelable.
		showDlgLoading("");
	}

	public void showDlgLoading(String msg) {
		showDlgLoading(msg, false);
	}

	public void showDlgLoading(String msg, boolean canceledEnable) {
		// Closing first leaves mDlgLoading null, so the check below always passes and a visible
		// dialog is replaced by a new one.
		closeDlgLoading();
		if (mDlgLoading == null) {
			mDlgLoading = new DlgLoading(mContext, msg, canceledEnable);
			mDlgLoading.show();
		}
	}

	public void closeDlgLoading() {
		if (mDlgLoading != null) {
			mDlgLoading.dismiss();
			mDlgLoading = null;
		}
	}

	protected void postRequest() {

	}

	@Override
	protected final void release_BaseHandlerFragmentActivity() {
		// The subclass release runs before the dialog is dismissed.
		release_BaseDlgLoadingFragmentActivity();
		closeDlgLoading();
	}

	protected abstract void release_BaseDlgLoadingFragmentActivity();
}
