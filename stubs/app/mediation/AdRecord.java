// Stand-in for the house-ad library's record of one mediated request (status 0 requested, 1 answered, 2 loaded, 3 opened, 4 no ad).
package app.mediation;

import java.util.ArrayList;

import reporting.AdRequestInfo;

public final class AdRecord {
    public final String key;
    public int status;
    public String responseId;
    public AdRequestInfo loadedAd;
    public boolean shown;
    public boolean clicked;
    public boolean closed;
    public final ArrayList<Integer> errorCodes = new ArrayList<>();
    public final ArrayList<AdRequestInfo> errorAds = new ArrayList<>();

    public AdRecord(String key) {
        this.key = key;
    }

    public void addError(int code, AdRequestInfo ad) {
        errorCodes.add(code);
        errorAds.add(ad);
    }
}
