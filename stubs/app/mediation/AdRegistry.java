// Stand-in for the house-ad library's registry of mediated requests, keyed by ad key.
package app.mediation;

import java.util.HashMap;

import ads.ui.AdId;

import reporting.AdRequestInfo;

public final class AdRegistry {
    private static AdRegistry instance;
    private final HashMap<String, AdRecord> records = new HashMap<>();
    private int lastKey;

    public static synchronized AdRegistry getInstance() {
        if (instance == null) {
            instance = new AdRegistry();
        }
        return instance;
    }

    /** Opens a record for a new request of the given type (0 banner, 1 interstitial) and returns its key. */
    public synchronized String buildAdKey(AdId adId, int type) {
        String key = type + ":" + adId + ":" + (++lastKey);
        records.put(key, new AdRecord(key));
        return key;
    }

    public synchronized AdRecord find(String key) {
        return records.get(key);
    }

    public synchronized void save(AdRecord record) {
        records.put(record.key, record);
    }

    public synchronized void recordResponse(String key, String responseId) {
        AdRecord record = records.get(key);
        if (record != null) {
            record.responseId = responseId;
            record.status = 1;
        }
    }

    public synchronized void recordError(String key, AdRequestInfo ad, AdErrorType errorType) {
        AdRecord record = records.get(key);
        if (record != null) {
            record.addError(errorType.code, ad);
        }
    }

    public synchronized void recordLoaded(String key, AdRequestInfo ad) {
        AdRecord record = records.get(key);
        if (record != null) {
            record.loadedAd = ad;
            record.status = 2;
        }
    }

    public synchronized void recordOpened(String key, AdRequestInfo ad) {
        AdRecord record = records.get(key);
        if (record != null) {
            record.loadedAd = ad;
            record.status = 3;
        }
    }

    public synchronized void markShown(String key) {
        AdRecord record = records.get(key);
        if (record != null) {
            record.shown = true;
        }
    }

    public synchronized void recordClicked(String key) {
        AdRecord record = records.get(key);
        if (record != null) {
            record.clicked = true;
        }
    }

    public synchronized void recordClosed(String key) {
        AdRecord record = records.get(key);
        if (record != null) {
            record.closed = true;
        }
    }
}
