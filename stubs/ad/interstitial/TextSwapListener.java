// Stand-in for the house-ad library's end of a text fade: shows the next text, fades it in and plans the next swap.
package ad.interstitial;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.callbacks.DispatchTask;
import common.ActivityUtil;

public class TextSwapListener implements Animation.AnimationListener {
    public final DispatchTask task;

    public TextSwapListener(DispatchTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        DelayedTextListener listener = (DelayedTextListener) task.target;
        listener.holder.textView.setText(listener.next());
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(200L);
        listener.holder.textView.startAnimation(fadeIn);
        if (listener.holder.textView.isAttachedToWindow()) {
            ActivityUtil.postDelayed(listener, 3000L);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
