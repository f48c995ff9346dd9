/*
 * Holds the NONE constant, and its static initializer creates a ThreadLocal that it then discards.
 */
package ad.interstitial;

public abstract class Constants {
  public static final int NONE = 0;

  static {
    new ThreadLocal<String>();
  }
}
