// Stand-in for the house-ad library's banner view helpers: button text style and the root layout.
package adcore;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.interstitial.LayoutSpec;

public final class BannerViews {
    public static void applyTextStyle(TextView tv, LayoutSpec ad) {
        tv.setText(ad.subtitle);
        tv.setTextColor(ad.style.textColor);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setOnClickListener(ad.clickListener);
    }

    /** Holds the banner; a very wide banner shows the side button instead of the one under the title. */
    public static RelativeLayout wrapLayout(LinearLayout layout, TextView belowTitle, TextView side) {
        RelativeLayout root = new RelativeLayout(layout.getContext());
        root.addView(layout, new RelativeLayout.LayoutParams(-1, -1));
        RelativeLayout.LayoutParams sideParams = new RelativeLayout.LayoutParams(-2, -2);
        sideParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sideParams.addRule(RelativeLayout.CENTER_VERTICAL);
        side.setVisibility(View.GONE);
        root.addView(side, sideParams);
        root.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            boolean wide = right - left > 4 * (bottom - top);
            belowTitle.setVisibility(wide ? View.GONE : View.VISIBLE);
            side.setVisibility(wide ? View.VISIBLE : View.GONE);
        });
        return root;
    }
}
