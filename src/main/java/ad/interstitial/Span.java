/*
 * Plain mutable pair of long start and end values, with no check on their order.
 */
package ad.interstitial;

public final class Span {
  public long start;
  public long end;
}
