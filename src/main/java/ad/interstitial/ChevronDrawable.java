/*
 * Draws two stroked, anti-aliased V shapes in the theme's border color. One V is built in the
 * constructor, and a copy is placed lower by the bounds height plus bottomOffset on each bounds
 * change. Alpha and color filter calls have no effect.
 */
package ad.interstitial;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class ChevronDrawable extends Drawable {
    public final Path path;
    public final Path offsetPath;
    public final Paint paint;
    public final int bottomOffset;

    /**
     * The arms start one stroke width beyond each horizontal edge at y = -armLength, so their ends
     * lie outside the 0..width span. Example: stroke 2, armLength 10, tip (50,20) and width 100
     * give (-2,-10), (50,20), (102,-10).
     */
    public ChevronDrawable(AdTheme style, int stroke, int armLength, int tipX, int tipY, int width, int bottomOffset) {
        path = new Path();
        offsetPath = new Path();
        paint = new Paint();
        this.bottomOffset = bottomOffset;
        paint.setColor(style.borderColor);
        paint.setStrokeWidth(stroke);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        path.moveTo(-stroke, -armLength);
        path.lineTo(tipX, tipY);
        path.lineTo(width + stroke, -armLength);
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
        // offsetPath is rebuilt from the unchanged path each time. For example, a height of 40
        // with bottomOffset 8 moves the copy down 48.
        super.onBoundsChange(bounds);
        // Second copy of the chevron sits below the bounds
        path.offset(0.0F, bounds.height() + bottomOffset, offsetPath);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
        canvas.drawPath(offsetPath, paint);
    }
}
