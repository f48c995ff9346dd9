/*
 * Declares the start, stop and pause callbacks that an implementer must provide.
 */
package ad.interstitial;

public interface Lifecycle {
  void start();
  void stop();
  void pause();
}
