// Stand-in for the house-ad library's table of hidden strings (kept hidden: lookups give neutral keys) and its pending alert.
package ad.interstitial;

import proto.AlertMessage;

public class StringTable {
    public static final int PREFS_NAME = 0;
    public static final int CLASS_NAME_ONE = 1;
    public static final int CLASS_NAME_TWO = 2;

    public static volatile AlertMessage pendingAlert;

    public static String lookup(int id) {
        return "appbrain.hidden." + id;
    }

    public static void reportResult(AlertMessage alert, boolean dismissed) {
        if (pendingAlert != null && pendingAlert.id == alert.id) {
            pendingAlert = null;
        }
        EventPrefs.incrementCounter(dismissed ? "alert_dismissed" : "alert_cancelled");
    }
}
