/*
 * Silences WebView console output and JavaScript alerts: console entries are read and discarded,
 * and alerts are confirmed at once so WebView shows no dialog.
 */
package ad.interstitial;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ConsoleChromeClient extends WebChromeClient {
	@Override
	public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		consoleMessage.sourceId();
		consoleMessage.lineNumber();
		consoleMessage.message();
		return true;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		result.confirm();
		return true;
	}
}
