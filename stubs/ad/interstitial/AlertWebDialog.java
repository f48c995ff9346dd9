// Stand-in for the house-ad library's alert dialog: a web page of the alert, shown once it has loaded.
package ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import proto.AlertMessage;

public class AlertWebDialog extends Dialog {
    public final AlertMessage config;
    public final WebView webView;
    public Object loader;
    public boolean cancelled;
    public boolean dismissed;
    public boolean closed;
    public boolean ready;
    public Runnable onReady;

    public AlertWebDialog(AlertMessage alert, Activity activity) {
        super(activity);
        setOwnerActivity(activity);
        config = alert;
        webView = new WebView(activity);
        webView.setWebViewClient(new PageLoadClient(this, activity, 1));
        webView.setWebChromeClient(new ConsoleChromeClient());
        setContentView(webView);
        setOnCancelListener(new DialogCancelListener(this));
    }

    @Override
    public void dismiss() {
        dismissed = true;
        AlertRegistry.activeDialogs.remove(this);
        super.dismiss();
    }

    /** Loads the alert page and shows the dialog as soon as the page is ready. */
    public static void attach(AlertWebDialog dialog) {
        dialog.onReady = dialog::show;
        if (dialog.ready) {
            dialog.show();
        } else if (dialog.config.url != null) {
            dialog.webView.loadUrl(dialog.config.url);
        }
    }
}
