// Stand-in for the house-ad library's waiter for a network banner: turns the loaded page into a layout provider.
package ad.interstitial;

import android.content.Context;
import android.webkit.WebView;

import common.ReferrerCallback;

public class PendingAdCallback {
    public final ReferrerCallback slot;
    public final Context context;
    public final InterstitialConfig options;

    public PendingAdCallback(ReferrerCallback slot, Context context, InterstitialConfig options) {
        this.slot = slot;
        this.context = context;
        this.options = options;
    }

    /** A page url gives a WebView provider; no page gives null, which falls back to the local layout. */
    public void deliver(Object result) {
        if (result == null) {
            slot.onResult(null);
            return;
        }
        WebView webView = new WebView(context);
        webView.setWebChromeClient(new ConsoleChromeClient());
        webView.loadUrl((String) result);
        slot.onResult(new WebViewAdapter(webView, options.customAnalytics));
    }
}
