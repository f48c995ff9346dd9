/*
 * EventReporter that forwards resume and pause to its WebView's onResume and onPause.
 */
package ad.interstitial;

import android.view.View;
import android.webkit.WebView;

import common.Environment;
import common.Logger;
import reporting.EventReporter;

/**
 * Adapts {@link WebView}s to {@link EventReporter}.
 */
public final class WebViewLifecycle extends EventReporter {

  public final WebView webView;

  public WebViewLifecycle(View owner, String name, WebView webView) {
    super(owner, name);
    this.webView = webView;
  }

  @Override
  public final void onResume() {
    ((Environment) Logger.getDefault()).getClass();
    // The cast above runs first and throws ClassCastException if the default Logger object is not
    // an Environment, before the WebView is touched.
    webView.onResume();
  }

  @Override
  public final void onPause() {
    ((Environment) Logger.getDefault()).getClass();
    webView.onPause();
  }
}
