package ad.interstitial;

import model.AdRequestStatus;

/**
 * A filter is used to determine if some value is accepted.
 */
public interface Filter {
  /**
   * Returns true when this filter accepts the given status.
   */
  boolean accepts(AdRequestStatus status);
}
