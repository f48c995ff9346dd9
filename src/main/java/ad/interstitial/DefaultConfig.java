/*
 * Builds the default Options once, at class load: enabled, with its timestamp set to the smallest
 * possible long.
 */
package ad.interstitial;

import config.Options;

public abstract class DefaultConfig {
  public static final Options DEFAULT;

  static {
    Options options = new Options();
    options.timestamp = Long.MIN_VALUE;
    options.enabled = true;
    DEFAULT = options;
  }
}
