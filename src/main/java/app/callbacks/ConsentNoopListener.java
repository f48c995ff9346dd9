/*
 * Consent update listener that ignores completion, including any form error passed to it.
 */
package app.callbacks;

import errors.ConsentFormError;
import listeners.ConsentUpdateListener;

public final class ConsentNoopListener implements ConsentUpdateListener {
    @Override
    public final void onComplete(ConsentFormError consentFormError) {
    }
}
