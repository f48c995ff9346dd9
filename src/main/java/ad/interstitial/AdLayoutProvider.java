package ad.interstitial;

import common.Logger;
import reporting.EventReporter;

/**
 * Defines a class that will provide the ad content given a specified ad size.
 */
public abstract class AdLayoutProvider {
  public abstract EventReporter createAdView(int width, int height);
  
  /**
   * Width of at least 200dp gives 1. At least 50dp by 50dp gives 2. Anything else, including a
   * zero side, gives 3.
   */
  public static int sizeCategory(int width, int height) {
    if (width == 0 || height == 0) {
      return 3;
    }
    if (width >= Logger.dpToPx(200.0f)) {
      return 1;
    }
    if (width >= Logger.dpToPx(50.0f) && height >= Logger.dpToPx(50.0f)) {
      return 2;
    }
    return 3;
  }
}
