/*
 * Base for the app's dialogs: onCreate inflates the layout named by getLayoutId, passes its root
 * view to initViews, then sizes the window. Because onCreate is final, subclasses supply only
 * those two hooks. The one-argument constructor creates a Handler that postDelayed hands to
 * HandlerUtils. dismiss hides the soft keyboard, passes that handler to
 * HandlerUtils.removeCallbacksAndMessages, and then drops it.
 */
package net.nordetec.tulecar2.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import net.nordetec.tulecar2.utils.DisplayUtils;
import net.nordetec.tulecar2.utils.HandlerUtils;
import net.nordetec.tulecar2.utils.MyHandler;

/*****
 * 基础Dialog对象
 ****/
public abstract class BaseAlertDialog extends AlertDialog {

	
	protected Context mContext; //Context对象

	/**
	 * Set only by the one-argument constructor; dismiss sets it back to null.
	 */
	protected Handler mHandler;
	
	public BaseAlertDialog(Context context) {
		super(context);
		mContext = context;
		mHandler = new MyHandler(this);
	}
	
	public BaseAlertDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
	}
	
	/**
	 * Final so every subclass gets the same order of inflate, setContentView, initViews, then
	 * window sizing; initViews runs after setContentView, so the content view is already in place
	 * when it looks up its children.
	 */
	@Override
	final protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Inflated with no parent, so the root's own layout params are not applied; the window
		// size set below decides the dialog's extent.
		View contentView = getLayoutInflater().inflate(getLayoutId(), null);
		setContentView(contentView);

		initViews(contentView);
		
		int screenOrientation = getWindow().getAttributes()
				.screenOrientation;
		DisplayMetrics dm = DisplayUtils.getDisplayMetrics(mContext);
		int width, height;
		// 屏幕方向为90或270度时
		if (screenOrientation == 90
				|| screenOrientation == 270) {

			width = ViewGroup.LayoutParams.WRAP_CONTENT;
			height = width - (DisplayUtils.dip2px(mContext, 30));
		} else {

			// Takes the shorter screen side, so the dialog is no wider in landscape than in
			// portrait; on a 1080x1920 screen where DisplayUtils.dip2px returns 90 for 30dp, width
			// is 1080 - 90 = 990 and the height wraps its content.
			width = dm.widthPixels;
			if (dm.widthPixels > dm.heightPixels) {
				width = dm.heightPixels;
			}
			width -= (DisplayUtils.dip2px(mContext, 30));
			height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		WindowManager.LayoutParams layoutParams = getWindow()
				.getAttributes();
		// The attributes object is edited and then set back on the window, which is what applies
		// the new size.
		layoutParams.width = width;
		layoutParams.height = height;
		getWindow().setAttributes(layoutParams);
	}
	
	/**
	 * 获取当前布局资源文件
	 * @return
	 */
	abstract protected int getLayoutId();
	
	/**
	 * 初始化View
	 * 
	 */
	abstract protected void initViews(View convertView);

	public final void postDelayed(Runnable runnable, long delayMillis) {
		HandlerUtils.postDelayed(mHandler, runnable, delayMillis);
	}
	
	/**
	 * 当子类Handler有消息发送时调用
	 * 
	 * @param msg
	 */
    protected void handleMessage(Message msg) {
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		
    	boolean result;
    	// While any view has focus, a touch only hides the keyboard and returns that call's
    	// result, so super's handling of the touch, such as cancelling when touched outside, is
    	// skipped.
    	if (getCurrentFocus() != null) {
    		
    		InputMethodManager mInputMethodManager = (InputMethodManager) getContext()  
    		        .getSystemService(Context.INPUT_METHOD_SERVICE);  
    		result = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()  
    		        .getWindowToken(), 0);
    		
    	} else {
    		result = super.onTouchEvent(event);
    	}
		return result;
	}
    
    @Override
    public void dismiss() {
    	
    	View currentFocus = getCurrentFocus();
    	// The keyboard is hidden before super.dismiss, while the focused view still belongs to the
    	// shown window.
    	if (currentFocus instanceof EditText) { //隐藏软键盘
    		InputMethodManager mInputMethodManager = (InputMethodManager) getContext()
    				.getSystemService(Context.INPUT_METHOD_SERVICE);
    		if (mInputMethodManager.isActive()) {
    			mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
    					.getWindowToken(), 0);
    		}
    	}
    	super.dismiss();
    	
    	//清空消息队列
        HandlerUtils.removeCallbacksAndMessages(mHandler);
        mHandler = null;
    }
}
