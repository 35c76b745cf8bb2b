/*
 * A TextView that animates its top compound drawable while it is shown. The constructor picks up
 * that drawable if it is an AnimationDrawable. Visibility changes and window attachment start or
 * stop it, and the exit-activity observer callback stops and drops it when the owning activity is
 * destroyed.
 */
package net.nordetec.tulecar2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import net.nordetec.tulecar2.observers.ExitActivityObserver;

public class LoadingView extends TextView implements ExitActivityObserver.ExitActivityObserverAction {

    private AnimationDrawable mAnimationDrawable;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getCompoundDrawables returns left, top, right and bottom in that order, so index 1 is
        // the drawable set as drawableTop in the layout.
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (compoundDrawables != null) {
            Drawable top = compoundDrawables[1];
            if (top != null) {
                if (top instanceof AnimationDrawable) {
                    mAnimationDrawable = (AnimationDrawable) top;
                }
            }
        }
        // Registers with the observer under this view's context; onActivityDestroy depends on this
        // registration to stop the animation.
        ExitActivityObserver.getInst().addExitActivityObserverAction(context, this);
    }

    @Override
    public void onActivityDestroy() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            // Clearing the field makes later setVisibility and onAttachedToWindow calls do nothing
            // once the activity is gone.
            mAnimationDrawable = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (mAnimationDrawable != null) {
                mAnimationDrawable.start();
            }
        } else {
            // Hiding only stops the animation; a later VISIBLE call or reattach starts it again.
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAnimationDrawable != null) {
            mAnimationDrawable.start();
        }
    }

}
