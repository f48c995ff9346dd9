/*
 * Wraps one payload whose meaning depends on kind. Kind 0 holds an AdSession, whose visible flag
 * and controller follow pause and resume; any other kind holds an InterstitialLoader, which flush
 * advances.
 */
package ads.ui;

import ad.interstitial.SessionController;
import app.mediation.InterstitialLoader;

public final class Callback {
    public final int kind;
    public final Object payload;

    public Callback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    private final void onCleanup() {
    }

    private final void onDestroy() {
    }

    private final void onAbort() {
    }

    public final void flush() {
        if (kind != 0) {
            // The cast relies on a nonzero kind carrying an InterstitialLoader; for kind 0, flush
            // does nothing.
            InterstitialLoader loader = (InterstitialLoader) this.payload;
            InterstitialLoader.loadNext(loader);
            return;
        }
    }

    public final void onPause() {
        if (kind != 0) {
            return;
        }
        AdSession session = (AdSession) this.payload;
        // The flag changes even when the session has no controller, so visibility is tracked
        // either way.
        session.visible = false;
        SessionController controller = session.controller;
        if (controller != null) {
            controller.onPause();
        }
    }

    public final void onResume() {
        if (kind != 0) {
            return;
        }
        AdSession session = (AdSession) this.payload;
        session.visible = true;
        SessionController controller = session.controller;
        if (controller != null) {
            controller.onResume();
        }
    }
}
