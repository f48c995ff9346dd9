// Stand-in for the support library's drawable manager: resource tint lookups and applying a tint to a drawable.
package j;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class AppCompatDrawableManager {
    private static AppCompatDrawableManager instance;

    public final TintResources mResourceManager = new TintResources();

    public static synchronized AppCompatDrawableManager get() {
        if (instance == null) {
            instance = new AppCompatDrawableManager();
        }
        return instance;
    }

    // The list's color for the state, in the given mode (SRC_IN when unset), becomes the drawable's color filter.
    public static void tintDrawable(Drawable drawable, TintInfo tint, int[] state) {
        if (!tint.mHasTintList || tint.mTintList == null) {
            drawable.clearColorFilter();
            return;
        }
        PorterDuff.Mode mode = tint.mHasTintMode && tint.mTintMode != null ? tint.mTintMode : PorterDuff.Mode.SRC_IN;
        int color = tint.mTintList.getColorForState(state, tint.mTintList.getDefaultColor());
        drawable.setColorFilter(new PorterDuffColorFilter(color, mode));
    }
}
