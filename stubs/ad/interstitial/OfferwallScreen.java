// Stand-in for the house-ad library's offerwall screen: the bundled offerwall page in a WebView, with a spinner.
package ad.interstitial;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import ads.proto.DeviceInfo;
import ads.ui.AdId;
import ads.ui.MultiTypeHolder;
import launch.LaunchParams;
import proto.ProtoMessage;

public class OfferwallScreen {
    public static final String PAGE = "file:///android_asset/appbrain/offerwall.html";

    public final Context context;
    public final Bundle extras;
    public final LaunchParams config;
    public final LaunchParams display;
    public final DeviceInfo deviceInfo = new DeviceInfo(ProtoMessage.defaultInstance);
    public final String baseUrl = PAGE;
    public final ConfigRequest urlBuilder = new ConfigRequest(2);
    public final WebView webView;
    public final ProgressBar progressView;
    public final OfferwallClient webState;
    public final FrameLayout root;

    public OfferwallScreen(Context context, Bundle extras) {
        this.context = context;
        this.extras = extras != null ? extras : new Bundle();
        config = new LaunchParams(null, this.extras.getBoolean("full", true));
        config.adId = (AdId) this.extras.getSerializable("adid");
        config.extraInfo = this.extras.getString("extra");
        display = config;
        webView = new WebView(context);
        webState = new OfferwallClient(this);
        webView.setWebViewClient(webState);
        webView.setWebChromeClient(new OfferwallChromeClient(this));
        progressView = new ProgressBar(context);
        root = new FrameLayout(context);
        root.addView(webView);
        root.addView(progressView, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }

    public void load() {
        progressView.setVisibility(View.VISIBLE);
        webView.loadUrl((String) new MultiTypeHolder(9, this).buildUrl());
    }

    public static String encodePayload(byte[] request) {
        return "data=" + Base64.encodeToString(request, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public static String buildUrl(byte[] request) {
        return PAGE + "?" + encodePayload(request);
    }
}
