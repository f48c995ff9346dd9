/*
 * Builds a RelativeLayout for a context from a LayoutSpec.
 */
package ad.interstitial;

import android.content.Context;
import android.widget.RelativeLayout;

public interface LayoutFactory {
  public RelativeLayout createLayout(Context context, LayoutSpec layoutParams);
}
