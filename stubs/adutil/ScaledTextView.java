// Stand-in for the house-ad library's text view that shrinks its text to fit its width.
package adutil;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class ScaledTextView extends TextView {
    public ScaledTextView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || available <= 0) {
            return;
        }
        float needed = getPaint().measureText(getText().toString());
        if (needed > available) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * available / needed);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
