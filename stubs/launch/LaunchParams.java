// Stand-in for the house-ad library's offerwall launch parameters.
package launch;

import android.app.Activity;

import ads.ui.AdId;

public class LaunchParams {
    public final Activity activity;
    public final boolean fullScreen;
    public AdId adId;
    public String extraInfo;

    public LaunchParams(Activity activity, boolean fullScreen) {
        this.activity = activity;
        this.fullScreen = fullScreen;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
