// Stand-in for the support library's drawable container that cross-fades from one child to the next.
package drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import app.callbacks.DispatchTask;

public class AnimatedContainerDrawable extends Drawable {
    public final Drawable[] children;
    public final int fadeDuration;
    public Drawable current;
    public Drawable last;
    public long fadeEnd;
    public int alpha = 255;
    public final Runnable animationStep = new DispatchTask(16, this);

    /**
     * One duration serves both fading in and fading out here, where the library's drawable
     * container sets its enter and exit fade durations apart.
     */
    public AnimatedContainerDrawable(int fadeDuration, Drawable... children) {
        this.fadeDuration = fadeDuration;
        this.children = children;
    }

    public boolean selectDrawable(int index) {
        Drawable next = index >= 0 && index < children.length ? children[index] : null;
        if (next == current) {
            return false;
        }
        last = fadeDuration > 0 ? current : null;
        current = next;
        if (next != null) {
            next.setBounds(getBounds());
            next.setVisible(isVisible(), true);
        }
        fadeEnd = last != null ? SystemClock.uptimeMillis() + fadeDuration : 0L;
        animate(last != null);
        invalidateSelf();
        return true;
    }

    // Sets each child's alpha for the time now; with schedule, posts the next step while the fade runs.
    public void animate(boolean schedule) {
        long now = SystemClock.uptimeMillis();
        boolean running = false;
        float progress = 1f;
        if (fadeEnd != 0L) {
            if (now >= fadeEnd) {
                fadeEnd = 0L;
                if (last != null) {
                    last.setVisible(false, false);
                }
                last = null;
            } else {
                progress = 1f - (fadeEnd - now) / (float) fadeDuration;
                running = true;
            }
        }
        if (current != null) {
            current.setAlpha((int) (alpha * progress));
        }
        if (last != null) {
            last.setAlpha((int) (alpha * (1f - progress)));
        }
        unscheduleSelf(animationStep);
        if (schedule && running) {
            scheduleSelf(animationStep, now + 16L);
        }
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        for (Drawable child : children) {
            child.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (last != null) {
            last.draw(canvas);
        }
        if (current != null) {
            current.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        animate(false);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        for (Drawable child : children) {
            child.setColorFilter(colorFilter);
        }
    }

    /**
     * This stub fixes the opacity, where the library's container reports transparent with no
     * visible child and otherwise the opacity its children combine to.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
