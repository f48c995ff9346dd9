// Stand-in for the house-ad library's banner session controller: reloads the session's banner unless paused.
package ad.interstitial;

import ads.ui.AdSession;

public class SessionController {
    public final AdSession session;
    public boolean paused;

    public SessionController(AdSession session) {
        this.session = session;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void refresh() {
        if (!paused) {
            session.reload();
        }
    }
}
