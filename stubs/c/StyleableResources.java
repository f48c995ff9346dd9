// Stand-in for the support library's styleable attribute arrays (sorted attribute ids).
package c;

public final class StyleableResources {
    // background, backgroundTint, backgroundTintMode
    public static final int[] ViewBackgroundHelper = {android.R.attr.background, android.R.attr.backgroundTint, android.R.attr.backgroundTintMode};
}
