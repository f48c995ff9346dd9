// Stand-in for the house-ad library's host configuration (the background job id).
package ad.interstitial;

public class SdkConfig {
    public static final SdkConfig instance = new SdkConfig();

    public volatile Integer jobId;

    public static SdkConfig getInstance() {
        return instance;
    }
}
