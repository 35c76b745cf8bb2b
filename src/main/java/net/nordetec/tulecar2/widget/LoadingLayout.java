/*
 * Overlay that, once attached, shows one of three states through show: a loading view, a no-data
 * hint, or a load-fail hint with an image. mLoadFail records which hint is up, so taps on the hint
 * call OnLoadingAction only after showLoadFail or showLoadFailMarginTop.
 */
package net.nordetec.tulecar2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.nordetec.tulecar2.R;

/**
 * 加载中、无数据、加载失败三种状态的遮盖层(tule_layout_loading 的根)。
 * attachView 把它盖在页面中指定 id 的 view 组上，加载失败时点击提示会回调 OnLoadingAction。
 */
public class LoadingLayout extends FrameLayout implements View.OnClickListener {
	private View mLoadingView;
	private TextView mHintTv;
	private OnLoadingAction mAction;
	private boolean mLoadFail;

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mLoadingView = findViewById(R.id.tule_layout_loading_view);
		mHintTv = (TextView) findViewById(R.id.tule_layout_loading_hint);
		mHintTv.setOnClickListener(this);
		// Hidden until a show method runs.
		setVisibility(GONE);
	}

	/**
	 * 盖在 parentView 中 id 为 parentId 的 view 组上；找不到或不是 view 组时不挂载
	 */
	public void attachView(View parentView, int parentId) {
		View parent = parentView.findViewById(parentId);
		// The getParent check keeps a second call from adding it twice; MarginLayoutParams let
		// show move it down by a top margin.
		if (parent instanceof ViewGroup && getParent() == null) {
			((ViewGroup) parent).addView(this, new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	public void attachViewForFragment(View convertView, int parentId) {
		attachView(convertView, parentId);
	}

	public void setOnLoadingAction(OnLoadingAction action) {
		mAction = action;
	}

	public void showLoadingMarginTop(int marginTop) {
		show(marginTop, true, null, -1);
		// Set after show; this clears any earlier load-fail state so taps do nothing.
		mLoadFail = false;
	}

	public void hideLoadingLayout() {
		setVisibility(GONE);
	}

	public void showNodata(String hint, int drawableTopId) {
		showNodata(-1, -1, hint, drawableTopId);
	}

	/**
	 * marginTop、背景 id 小于 0 时不改
	 */
	public void showNodata(int marginTop, int backgroundId, String hint, int drawableTopId) {
		// Only positive ids are applied, so 0 also keeps the current background.
		if (backgroundId > 0) {
			setBackgroundResource(backgroundId);
		}
		show(marginTop, false, hint, drawableTopId);
		mLoadFail = false;
	}

	public void showLoadFail(int failImageId) {
		showLoadFailMarginTop(-1, failImageId);
	}

	public void showLoadFailMarginTop(int marginTop, int failImageId) {
		show(marginTop, false, getContext().getString(R.string.tule_load_fail), failImageId);
		mLoadFail = true;
	}

	private void show(int marginTop, boolean loading, String hint, int drawableTopId) {
		// A negative marginTop keeps the current margin, e.g. the -1 passed by showNodata(hint,
		// drawableTopId).
		if (marginTop >= 0 && getLayoutParams() instanceof MarginLayoutParams) {
			((MarginLayoutParams) getLayoutParams()).topMargin = marginTop;
			requestLayout();
		}
		mLoadingView.setVisibility(loading ? VISIBLE : GONE);
		mHintTv.setVisibility(loading ? GONE : VISIBLE);
		// A null hint keeps the previous text.
		if (hint != null) {
			mHintTv.setText(hint);
		}
		// A non-positive id clears the top drawable.
		mHintTv.setCompoundDrawablesWithIntrinsicBounds(0, drawableTopId > 0 ? drawableTopId : 0, 0, 0);
		setVisibility(VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// 只有加载失败时点击才重新加载
		if (mLoadFail && mAction != null) {
			mAction.onLoadingFail();
		}
	}

	public interface OnLoadingAction {
		void onLoadingFail();
	}
}
