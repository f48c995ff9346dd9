/*
 * Process-wide static state shared by the alert classes: services by name, the last result id, and
 * the tracked alert dialogs.
 */
package ad.interstitial;

import java.util.HashMap;
import java.util.HashSet;

public abstract class AlertRegistry {

  public static final HashMap<String, AlertService> alertsByName;
  public static Integer lastResult = null;
  public static final HashSet<AlertWebDialog> activeDialogs;

  static {
    alertsByName = new HashMap<>();
    activeDialogs = new HashSet<>();
  }
}
