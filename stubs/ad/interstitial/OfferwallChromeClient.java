// Stand-in for the house-ad library's offerwall chrome client: hides the spinner once progress is complete.
package ad.interstitial;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.callbacks.DispatchTask;
import common.ActivityUtil;

public class OfferwallChromeClient extends WebChromeClient {
    public final OfferwallScreen screen;

    public OfferwallChromeClient(OfferwallScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (progress >= 100) {
            ActivityUtil.post(new DispatchTask(28, this));
        }
    }
}
