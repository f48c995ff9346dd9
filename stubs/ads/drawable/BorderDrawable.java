// Stand-in for the house-ad library's button background: a rounded rectangle with an outline, darker while pressed.
package ads.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class BorderDrawable extends Drawable {
    public final int fillColor;
    public final int highlightColor;
    public final int pressedColor;
    public final int strokeWidth;
    public final float cornerRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean pressed;

    public BorderDrawable(int fillColor, int highlightColor, int pressedColor, int strokeWidth, float cornerRadius) {
        this.fillColor = fillColor;
        this.highlightColor = highlightColor;
        this.pressedColor = pressedColor;
        this.strokeWidth = strokeWidth;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        rect.inset(strokeWidth / 2f, strokeWidth / 2f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pressed ? pressedColor : fillColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(highlightColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean now = false;
        for (int s : state) {
            now |= s == android.R.attr.state_pressed;
        }
        if (now == pressed) {
            return false;
        }
        pressed = now;
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
