// Stand-in for the consent service's posted answer to a privacy-options request that shows no form.
package messaging;

import errors.ConsentFormError;
import listeners.ConsentUpdateListener;

public final class DismissNotifier implements Runnable {
    private static final String[] MESSAGES = {
        "Consent information is not available.",
        "No privacy options form is available yet.",
        "The privacy options form is not required.",
        "The privacy options form is still loading; try again later."
    };
    private final ConsentUpdateListener listener;
    private final int code;

    public DismissNotifier(ConsentUpdateListener listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void run() {
        listener.onComplete(new ConsentFormError(code, MESSAGES[code]));
    }
}
