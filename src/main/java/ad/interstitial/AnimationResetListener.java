package ad.interstitial;

import android.view.animation.Animation;

/**
 * We listen for the animation stop to reset animating to false.
 */
public final class AnimationResetListener implements Animation.AnimationListener {
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Only the end of an animation clears the shared flag. Start and repeat leave it
		// unchanged.
		AnimationState.animating = false;
	}
	
	@Override
	public final void onAnimationRepeat(Animation animation) {
		// Ignore
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		// Ignore
	}
}
