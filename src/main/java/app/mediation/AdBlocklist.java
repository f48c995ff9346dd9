/*
 * Shared, synchronized lookup of ad unit ids that mediation should skip. The set is rebuilt from
 * the space-separated list in pref medadids each time ConfigHolder's remsetTime changes, and is
 * reused otherwise.
 */
package app.mediation;

import java.util.HashSet;

import ad.interstitial.ConfigHolder;
import ad.interstitial.EventPrefs;

import ads.ui.AdId;

public final class AdBlocklist {
    public static final AdBlocklist INSTANCE = new AdBlocklist();
    /**
     * Starts at 0, so the first rebuild happens only once remsetTime differs from 0.
     */
    public long cachedVersion;
    public final HashSet blockedAdUnits = new HashSet();

    public final synchronized boolean isBlocked(AdId adUnitId) {
        if (adUnitId == null) {
            return false;
        }
        // Reload the blocked ids whenever the remote settings have changed.
        long version = ConfigHolder.sharedConfig.remsetTime;
        if (this.cachedVersion != version) {
            this.cachedVersion = version;
            this.blockedAdUnits.clear();
            String block = EventPrefs.getStringPref("medadids", null);
            if (block != null) {
                for (String idStr : block.split(" ")) {
                    // Entries that AdId.parse rejects are skipped.
                    AdId id = AdId.parse(idStr);
                    if (id != null) {
                        this.blockedAdUnits.add(id);
                    }
                }
            }
        }
        return this.blockedAdUnits.contains(adUnitId);
    }
}
