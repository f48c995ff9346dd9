/*
 * Mutable holder for one enabled flag, which is false until set.
 */
package ad.interstitial;

public final class InterstitialFlags {

  public boolean enabled;

}
