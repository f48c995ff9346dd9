// Stand-in for the consent service's loaded form: shows nothing, records consent and reports dismissed.
package messaging;

import android.app.Activity;

import app.callbacks.DispatchTask;
import errors.ConsentFormError;
import form.AdsHolder;
import listeners.ConsentUpdateListener;

public final class LoadedForm implements AdsHolder {
    private final ConsentFormLoader loader;
    private final ConsentInfo info;
    private ConsentUpdateListener listener;

    public LoadedForm(ConsentFormLoader loader, ConsentInfo info) {
        this.loader = loader;
        this.info = info;
    }

    // A form shows once; showing takes it out of the loader.
    public void show(Activity activity, ConsentUpdateListener listener) {
        if (this.listener != null) {
            MainThread.handler.post(() -> listener.onComplete(new ConsentFormError(4, "This form was already shown.")));
            return;
        }
        this.listener = listener;
        loader.loadedForm.compareAndSet(this, null);
        // Task 6 closes the form.
        MainThread.handler.post(new DispatchTask(6, this));
    }

    @Override
    public void finish() {
        info.recordConsent();
        listener.onComplete(null);
    }
}
