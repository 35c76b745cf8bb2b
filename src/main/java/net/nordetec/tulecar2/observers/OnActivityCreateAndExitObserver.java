/*
 * Process-wide singleton that holds cleanup actions and runs all of them when onActivityDestroy is
 * called. Each action is registered at most once, can be removed early, and the list is emptied
 * after every run.
 */
package net.nordetec.tulecar2.observers;

import java.util.ArrayList;
import java.util.List;

/****
 * Activity销毁监听
 ****/
public class OnActivityCreateAndExitObserver {

	private List<OnActivityExitObserverAction> mActions;
	
	private static OnActivityCreateAndExitObserver mInst = null;
	
	private static Object mLock = new Object();

	private OnActivityCreateAndExitObserver() {
		 
		mActions = new ArrayList<OnActivityExitObserverAction>();
	}

	public static OnActivityCreateAndExitObserver getInst() {
		
		synchronized (OnActivityCreateAndExitObserver.class) {

			if (mInst == null) {
				mInst = new OnActivityCreateAndExitObserver();
			} 
		}

		return mInst;
	}

	public void addExitActivityObserverAction(
			OnActivityExitObserverAction action) {
		// contains compares with equals, so an action that is already registered is not added a
		// second time.
		if (!mActions.contains(action))
			mActions.add(action);
	}

	public void removeExitActivityObserverAction(
			OnActivityExitObserverAction action) {
		
		if (null != mActions)
			mActions.remove(action);
	}

	public void onActivityDestroy() {
		
		if (null != mActions) {

			int size = mActions.size();
			// Walks from the end so that remove(i) never shifts an entry not yet visited; if an
			// action throws, the error is logged, the rest still run, and clear then drops the
			// failed entry.
			for (int i = size-1; i >= 0; --i) {
				try {
					OnActivityExitObserverAction action = mActions.get(i);
					action.finish();
					mActions.remove(i);
				} catch (Exception ex) {

					ex.printStackTrace();
				}
			}
			mActions.clear();
		}
	}

	public interface OnActivityExitObserverAction {
		public void finish();
	}
}
