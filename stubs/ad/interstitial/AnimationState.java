// Stand-in for the house-ad library's flag telling whether an ad animation is running.
package ad.interstitial;

public class AnimationState {
    public static volatile boolean animating;
}
