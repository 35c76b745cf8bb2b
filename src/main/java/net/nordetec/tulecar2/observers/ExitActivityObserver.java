/*
 * Keeps, per Context, a list of callbacks and fires them when that Context is destroyed. Callers
 * register with addExitActivityObserverAction. BaseHandlerFragmentActivity.onDestroy calls
 * onActivityDestroy, which removes the whole list before firing it. Each registered callback
 * therefore runs once, and the map then stops holding that Context.
 */
package net.nordetec.tulecar2.observers;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/****
 * 页面销毁监听：view 按所在页面(Context)登记，页面销毁时逐个通知并移除
 ****/
public class ExitActivityObserver {

	/**
	 * Keyed by the Context, so callbacks and pages stay strongly referenced until
	 * onActivityDestroy runs for that key.
	 */
	private Map<Context, List<ExitActivityObserverAction>> mActions;

	/**
	 * Lazily created single instance, guarded by the class lock in getInst.
	 */
	private static ExitActivityObserver mInst = null;

	private ExitActivityObserver() {
		mActions = new HashMap<Context, List<ExitActivityObserverAction>>();
	}

	public static ExitActivityObserver getInst() {
		synchronized (ExitActivityObserver.class) {
			if (mInst == null) {
				mInst = new ExitActivityObserver();
			}
		}
		return mInst;
	}

	public synchronized void addExitActivityObserverAction(Context context, ExitActivityObserverAction action) {
		List<ExitActivityObserverAction> actions = mActions.get(context);
		if (actions == null) {
			actions = new ArrayList<ExitActivityObserverAction>();
			mActions.put(context, actions);
		}
		// The contains check makes a repeated registration of the same action a no-op, so it fires
		// only once.
		if (!actions.contains(action))
			actions.add(action);
	}

	/**
	 * 页面销毁时调用：通知该页面登记的所有 view，之后不再持有它们
	 */
	public void onActivityDestroy(Context context) {
		List<ExitActivityObserverAction> actions;
		synchronized (this) {
			// Removing under the lock and firing outside it means other threads are not blocked
			// while callbacks run.
			actions = mActions.remove(context);
		}
		// Null when nothing was registered for this Context, or when the list was already fired.
		if (actions != null) {
			for (ExitActivityObserverAction action : actions) {
				action.onActivityDestroy();
			}
		}
	}

	public interface ExitActivityObserverAction {
		void onActivityDestroy();
	}
}
