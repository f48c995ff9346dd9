// Stand-in for the house-ad library's ad page holder: a WebView in a fragment with its spinner, error view and placeholder.
package ad.interstitial;

import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.concurrent.CompletableFuture;

public class AdViewHolder {
    public final Fragment host;
    public final WebView webView;
    public final ProgressBar progress;
    public final View view;
    public final View adView;
    public final int slot;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object token = new Object();
    public final CompletableFuture<Void> gate = new CompletableFuture<>();
    public String url;
    public boolean failed;
    public boolean shown;

    public AdViewHolder(Fragment host, WebView webView, ProgressBar progress, View errorView, View placeholder, int slot) {
        this.host = host;
        this.webView = webView;
        this.progress = progress;
        this.view = errorView;
        this.adView = placeholder;
        this.slot = slot;
        webView.setWebViewClient(new PageLoadClient(this, progress, 0));
        webView.setWebChromeClient(new ConsoleChromeClient());
    }

    /** Stops waiting for the page: drops the pending timeout and hides the spinner. */
    public void refresh() {
        handler.removeCallbacksAndMessages(token);
        progress.setVisibility(View.GONE);
    }

    public void showAd() {
        view.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    /** Links that leave the page (anything but http, https and file) open outside the WebView. */
    public static boolean handleUrl(AdViewHolder holder, String url) {
        if (url == null || AdUtil.isValidUrl(url)) {
            return false;
        }
        AdUtil.openUrl(holder.host.getActivity(), url, 0);
        return true;
    }
}
