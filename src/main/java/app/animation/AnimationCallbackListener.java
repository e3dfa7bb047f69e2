/*
 * Adapts Animator listener events to an AnimationCallbacks object: animation start calls onStart,
 * animation end calls onEnd.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationCallbackListener extends AnimatorListenerAdapter {
	
	public final AnimationCallbacks callbacks;
	
	public AnimationCallbackListener(AnimationCallbacks animationCallbacks) {
		this.callbacks = animationCallbacks;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		// Animator also calls onAnimationEnd after a cancel, so a cancelled animation reaches
		// onEnd as well.
		this.callbacks.onEnd();
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		this.callbacks.onStart();
	}
}
