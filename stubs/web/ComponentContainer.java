// Stand-in for the house-ad library's web page container: an asset page url carrying the ad url as a query parameter, built once.
package web;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ComponentContainer {
    public AtomicBoolean started = new AtomicBoolean(false);
    public String assetPath;
    public String urlParam;
    public String url;
    public String pageUrl;

    public void load() {
        if (!started.compareAndSet(false, true)) {
            return;
        }
        pageUrl = "file:///android_asset/" + assetPath + "?" + urlParam + "=" + Uri.encode(url);
    }
}
