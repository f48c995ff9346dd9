// Stand-in for the mediation library's listener that an interstitial adapter reports to.
package listeners;

import app.mediation.AdErrorType;

public interface AdErrorSink {
    void onLoaded();

    void onFailed(AdErrorType error);

    void onOpened();

    void onClosed();
}
