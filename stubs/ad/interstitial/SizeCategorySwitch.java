// Stand-in for the compiled switch map from size-category ordinals to case labels.
package ad.interstitial;

public class SizeCategorySwitch {
    public static final int[] cases = {1, 2, 3};
}
