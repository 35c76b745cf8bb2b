/*
 * Loading dialog that shows an optional message in the content text view of tule_dlg_loading and
 * cannot be cancelled unless the caller asks for it. Text given at construction is applied in
 * initViews. setLoadingInfo replaces the text while the view reference exists, and dismiss drops
 * that reference.
 */
package net.nordetec.tulecar2.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.nordetec.tulecar2.R;

/**
 * 加载中弹出窗口
 *
 */
public class DlgLoading extends BaseAlertDialog {
	
	
	private String mContent;
	
	private TextView mContentTv;
	
	private ImageView mLoadingIcon;

	public DlgLoading(Context context, String content) {
		// The default is not cancelable, so the back key cannot close the dialog.
		this(context, content, false);
	}
	
	public DlgLoading(Context context) {
		this(context, "");
	}

	public DlgLoading(Context context, String content, boolean isCancelable) {
		super(context);
		mContent = content;
		setCancelable(isCancelable);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tule_dlg_loading;
	}

	@Override
	protected void initViews(View convertView) {
		mContentTv = (TextView) convertView.findViewById(R.id.tule_dlg_loading_content);
		// A null or empty content leaves the layout's own text in place.
		if (!TextUtils.isEmpty(mContent)) {
			mContentTv.setText(mContent);
		}
	}
	
	public void setLoadingInfo(String text) {

		// Has no effect before initViews has run, after dismiss has cleared mContentTv, or when
		// the text is empty.
		if (null != mContentTv && !TextUtils.isEmpty(text)) {
			mContentTv.setText(text);
		}
	}
	
	@Override
	public void show() {
		super.show();
		
		if (null != mLoadingIcon) {
			Drawable drawable = mLoadingIcon.getDrawable();
			if (drawable instanceof AnimationDrawable) {
				((AnimationDrawable) drawable).start();
			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		
		if (mLoadingIcon != null) {

			Drawable drawable = mLoadingIcon.getDrawable();
			if (drawable instanceof AnimationDrawable) {
				((AnimationDrawable) drawable).stop();
			}
			mLoadingIcon = null;
		}
		
		mContentTv = null;
	}
}
