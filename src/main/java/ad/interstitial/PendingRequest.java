package ad.interstitial;

import ads.ui.AdEventListener;
import messages.DeviceInfo;

/**
 * Simply a key value pair that tracks the state of the request and result.
 */
public final class PendingRequest {
  public final InterstitialOptions owner;
  public final DeviceInfo request;
  /**
   * Stays -1 until a state is assigned.
   */
  public int state = -1;
  public AdEventListener result;
  public Integer priority;
  public boolean paused;

  public PendingRequest(InterstitialOptions owner, DeviceInfo request) {
    this.owner = owner;
    this.request = request;
  }
}
