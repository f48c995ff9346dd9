/*
 * Reads the advertising ID and the limit-ad-tracking flag through the client library and wraps
 * both in an AdvertisingInfo.
 */
package ad.interstitial;

import android.content.Context;

import advertising.AdvertisingInfo;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import errors.ServiceUnavailableException;

import java.io.IOException;

public abstract class AdIdFetcher {

  /**
   * Fetches the advertising ID info through {@link AdvertisingIdClient}.
   */
  public static AdvertisingInfo fetchInfo(Context context) throws IOException {
    try {
      AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
      return new AdvertisingInfo(info.getId(), info.isLimitAdTrackingEnabled());
    } catch (ServiceUnavailableException ignore) {
      // A ServiceUnavailableException becomes an IllegalStateException with no message or cause,
      // so callers get either IOException or this unchecked error.
      throw new IllegalStateException();
    }
  }
}
