/*
 * Routes WebView page events to one of two owners chosen by mode. In mode 0 it records the
 * AdViewHolder's current URL, swaps the progress bar and ad view, and re-arms a single delayed
 * DispatchTask on the holder's handler using the rload_t and rred_t timeouts. In other modes it
 * marks an AlertWebDialog ready when loading finishes, closes it on error, and intercepts its link
 * navigations.
 */
package ad.interstitial;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import ads.ui.DispatchTask;
import common.ActivityUtil;

/**
 * Mode 0 serves an AdViewHolder with a ProgressBar target. Any other mode serves an AlertWebDialog whose
 * target is an Activity. owner and target are cast per mode, so a mismatched pair throws
 * ClassCastException.
 */
public final class PageLoadClient extends WebViewClient {
	public final Object owner;
	public final KeyEvent.Callback target;
	public final int mode;

	public PageLoadClient(Object owner, KeyEvent.Callback target, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap icon) {
		super.onPageStarted(view, url, icon);
		switch(mode) {
			default:
				break;

			case 0:
				if(AdUtil.isValidUrl(url))
					((AdViewHolder)this.owner).url = url;
				// handleUrl runs on every page start; only when it returns false is the spinner
				// shown and the ad view hidden.
				boolean handled = AdViewHolder.handleUrl((AdViewHolder)this.owner, url);
				if(!handled) {
					((ProgressBar)this.target).setVisibility(ProgressBar.VISIBLE);
					((AdViewHolder)this.owner).view.setVisibility(View.GONE);
				}
				if(!((AdViewHolder)this.owner).gate.isCancelled()) {
					// Removing everything posted under the holder's token first leaves a single
					// pending timeout. With no stored rload_t, the task fires 30000 ms after the
					// page starts unless a later event replaces it.
					long timeoutMillis = ConfigHolder.sharedConfig.getIntPref("rload_t", 30000);
					((AdViewHolder)this.owner).handler.removeCallbacksAndMessages(((AdViewHolder)this.owner).token);
					((AdViewHolder)this.owner).handler.postAtTime(new DispatchTask((AdViewHolder)this.owner, 2, url), ((AdViewHolder)this.owner).token, SystemClock.uptimeMillis() + timeoutMillis);
				}
				break;
		}
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
    	switch(mode) {
    	case 0:
    		super.onPageFinished(view, url);
    		if (!((AdViewHolder)this.owner).gate.isCancelled()) {
                // On finish, the start-time task is replaced by one using rred_t, which defaults
                // to 10000 ms.
                long timeoutMillis = ConfigHolder.sharedConfig.getIntPref("rred_t", 10000);
                ((AdViewHolder)this.owner).handler.removeCallbacksAndMessages(((AdViewHolder)this.owner).token);
                ((AdViewHolder)this.owner).handler.postAtTime(new DispatchTask((AdViewHolder)this.owner, 2, url), ((AdViewHolder)this.owner).token, SystemClock.uptimeMillis() + timeoutMillis);
            }
    		break;

    	default:
    		AlertWebDialog alert = (AlertWebDialog) owner;
    		// The dialog is marked ready only if it is still open, a URL was given and the host
    		// activity is not finishing. Otherwise it leaves the active set without running
    		// onReady.
    		if(!alert.closed && !TextUtils.isEmpty(url) && !ActivityUtil.isFinishing((Activity) target)) {
    			alert.ready = true;
                if(alert.onReady != null) alert.onReady.run();
    		} else {
    			AlertRegistry.activeDialogs.remove(alert);
    		}
    		break;
    	}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		switch(mode) {
			case 0:
				super.onReceivedError(view, errorCode, description, failingUrl);
				// A page start may have hidden the ad view, so an error shows it again and records
				// the failure. Both steps are skipped when FeatureFlags.hidesErrorView() returns
				// true.
				if(!FeatureFlags.hidesErrorView()) {
					((AdViewHolder)this.owner).view.setVisibility(View.VISIBLE);
					((AdViewHolder)this.owner).failed = true;
				}
				break;

			default:
				AlertWebDialog dialog = (AlertWebDialog) owner;
		        // closed is set first so that a later onPageFinished takes the removal branch
		        // instead of marking the dialog ready.
		        dialog.closed = true;
		        AlertRegistry.activeDialogs.remove(dialog);
		        if(dialog.isShowing()) {
		        	dialog.dismiss();
		        }
				break;
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean handlerResult;
		switch(mode) {
			case 0:
				handlerResult = AdViewHolder.handleUrl((AdViewHolder)this.owner, url);
				break;

			default:
				AlertWebDialog dialog = (AlertWebDialog)this.owner;
	            handlerResult = false;
	            if(!url.equals(dialog.webView.getOriginalUrl())) {
	                if(url.equals("close://")) {
	                    dialog.cancel();
	                } else
	                if(dialog.ready) {
	                    AlertRegistry.lastResult = dialog.config.callbackId;
	                    AdUtil.openUrl(dialog.getOwnerActivity(), url, 4);
	                } else {
	                    return false;
	                }
	                handlerResult = true;
				}
				break;
		}
		return handlerResult;
	}
}
