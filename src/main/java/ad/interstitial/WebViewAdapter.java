/*
 * AdLayoutProvider that wraps a WebView in a single WebViewLifecycle, using the view as both owner
 * and web view.
 */
package ad.interstitial;

import android.webkit.WebView;

import reporting.EventReporter;

/**
 * Provides the ad view of a {@link WebView}.
 */
public final class WebViewAdapter extends AdLayoutProvider {
  public final WebViewLifecycle lifecycle;

  public WebViewAdapter(WebView view, String name) {
    lifecycle = new WebViewLifecycle(view, name, view);
  }

  @Override
  public final EventReporter createAdView(int width, int height) {
    // A zero width or height gives null, and any other size returns the same shared lifecycle
    // object.
    return width == 0 || height == 0 ? null : lifecycle;
  }
}
