// Stand-in for the house-ad library's click listener that toggles a button's margins and clicks it.
package ad.interstitial;

import android.view.View;
import android.view.ViewGroup;

public class MarginToggleListener implements View.OnClickListener {
    public final View target;
    public final MarginState state;
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public MarginToggleListener(View target, MarginState state, int left, int top, int right, int bottom) {
        this.target = target;
        this.state = state;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void onClick(View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) target.getLayoutParams();
        if (state.value == 1) {
            params.setMargins(0, 0, 0, 0);
            state.value = 0;
        } else {
            params.setMargins(left, top, right, bottom);
            state.value = 1;
        }
        target.setLayoutParams(params);
        target.performClick();
    }
}
