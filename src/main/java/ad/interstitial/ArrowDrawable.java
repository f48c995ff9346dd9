/*
 * Draws two stroked, right-pointing arrowheads in the theme's border color. The constructor builds
 * one arrowhead in absolute coordinates, and each bounds change places a copy shifted right by the
 * bounds width. Alpha and color filter calls have no effect.
 */
package ad.interstitial;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ArrowDrawable extends Drawable {
    public final Path path;
    public final Path offsetPath;
    public final Paint paint;

    /**
     * The tip is at (cx, cy) and the arms reach halfSpan back to the left, above and below it.
     * Example: cx 20, cy 10 and halfSpan 6 give the points (14,4), (20,10), (14,16).
     */
    public ArrowDrawable(LayoutSpec layoutSpec, int stroke, int cx, int halfSpan, int cy) {
        path = new Path();
        offsetPath = new Path();
        paint = new Paint();
        paint.setColor(layoutSpec.style.borderColor);
        paint.setStrokeWidth(stroke);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStyle(Paint.Style.STROKE);
        int left = cx - halfSpan;
        path.moveTo(left, cy - halfSpan);
        path.lineTo(cx, cy);
        path.lineTo(left, cy + halfSpan);
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter filter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        // path.offset with a destination path leaves path unchanged, so repeated bounds changes
        // recompute the copy from the original instead of stacking shifts.
        super.onBoundsChange(bounds);
        // Second copy of the arrow sits to the right of the bounds
        path.offset(bounds.width(), 0F, offsetPath);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Until the first bounds change offsetPath is empty, so only the first arrow is visible.
        canvas.drawPath(path, paint);
        canvas.drawPath(offsetPath, paint);
    }
}
