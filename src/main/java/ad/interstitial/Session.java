/*
 * Holds session data and a lastUsed time, and the one-argument constructor passes data to
 * Checks.checkNotNull before storing it.
 */
package ad.interstitial;

import session.SessionData;
import common.Checks;

public final class Session {
  public static Session instance;
  public long lastUsed;
  public Object data;

  public Session(SessionData data) {
    Checks.checkNotNull(data);
    this.data = data;
  }

  public Session() {
  }
}
