// Stand-in for the house-ad library's offerwall page client: tracks loading and hides the spinner when done.
package ad.interstitial;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callbacks.DispatchTask;
import common.ActivityUtil;

public class OfferwallClient extends WebViewClient {
    public final OfferwallScreen screen;
    public volatile boolean loading;

    public OfferwallClient(OfferwallScreen screen) {
        this.screen = screen;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        loading = true;
        screen.progressView.setVisibility(0);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        loading = false;
        ActivityUtil.post(new DispatchTask(27, this));
    }
}
