// Stand-in for the house-ad library's web page container: an asset page given the ad url as a query parameter, loaded once.
package web;

import android.net.Uri;
import android.webkit.WebView;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ComponentContainer {
    public AtomicBoolean started = new AtomicBoolean(false);
    public String assetPath;
    public String urlParam;
    public String url;
    public WebView webView;
    public String pageUrl;

    public void load() {
        if (!started.compareAndSet(false, true)) {
            return;
        }
        pageUrl = "file:///android_asset/" + assetPath + "?" + urlParam + "=" + Uri.encode(url);
        if (webView != null) {
            webView.loadUrl(pageUrl);
        }
    }
}
