package app.callbacks;

import com.kryptongames.finddifferences150levels2.MainActivity;

import errors.ConsentFormError;
import listeners.ConsentUpdateListener;

/**
 * This completion listener ignores the result, including any form error.
 */
public final class ConsentNoopListener implements ConsentUpdateListener {
    @Override
    public final void onComplete(ConsentFormError consentFormError) {
        int n = MainActivity.initFlag;
    }
}
