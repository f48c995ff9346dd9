// Stand-in for the house-ad library's interstitial screen: the bundled interstitial page in a WebView, with a loading text.
package ad.interstitial;

import android.content.Context;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.callbacks.DispatchTask;
import web.ComponentContainer;

public class InterstitialScreen {
    public final WebView webView;
    public final TextView textView;
    public final FrameLayout root;
    public ComponentContainer container;

    public InterstitialScreen(Context context) {
        webView = new WebView(context);
        webView.setWebChromeClient(new ConsoleChromeClient());
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        root = new FrameLayout(context);
        root.addView(webView);
        root.addView(textView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    public void load() {
        new DispatchTask(25, this).run();
        webView.loadUrl(container.pageUrl);
        new DelayedTextListener(this, new String[] {LocaleStrings.text(null, 0), LocaleStrings.text(null, 1)}).run();
    }
}
