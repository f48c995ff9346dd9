// Stand-in for the consent service's form loader: a form is available when the last update offered one.
package messaging;

import android.app.Activity;

import app.callbacks.DispatchTask;
import e1.ContentCommitListenerApi;
import errors.ConsentFormError;
import form.AdsLoader;
import form.LoadListener;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentFormLoader extends AdsLoader {
    public final AtomicReference<LoadedForm> loadedForm = new AtomicReference<>();
    public final Executor executor = MainThread.executor;
    private final ConsentComponents components;

    public ConsentFormLoader(ConsentComponents components) {
        this.components = components;
    }

    // Loads the offered form into loadedForm; listener (may be null) hears the result once.
    public void load(LoadListener listener) {
        pendingListener.set(listener);
        // Task 5 fails the load as timed out if it has not reported by then.
        MainThread.handler.postDelayed(new DispatchTask(5, this), 10000L);
        executor.execute(() -> {
            ConsentInfo info = (ConsentInfo) components.consentInfoProvider.get();
            LoadedForm form = info.formState.form.get() == null ? null : new LoadedForm(this, info);
            if (form != null) {
                loadedForm.set(form);
            }
            LoadListener pending = pendingListener.getAndSet(null);
            if (pending == null) {
                return;
            }
            if (form != null) {
                pending.onLoaded(form);
            } else {
                pending.onLoadFailed(new ConsentFormError(3, "No form is available."));
            }
        });
    }

    // Shows the consent form if the last update asked for consent; listener hears the dismissal.
    // Any form offered afterwards (the privacy options) is loaded ahead.
    public void loadAndShowIfRequired(Activity activity, ContentCommitListenerApi listener) {
        ConsentInfo info = (ConsentInfo) components.consentInfoProvider.get();
        if (info.getConsentStatus() != ConsentInfo.STATUS_REQUIRED) {
            if (info.formState.form.get() != null && loadedForm.get() == null) {
                load(null);
            }
            MainThread.handler.post(() -> listener.onConsentFormDismissed(null));
            return;
        }
        load(new LoadListener() {
            @Override
            public void onLoaded(LoadedForm form) {
                form.show(activity, error -> {
                    load(null);
                    listener.onConsentFormDismissed(error);
                });
            }

            @Override
            public void onLoadFailed(ConsentFormError error) {
                listener.onConsentFormDismissed(error);
            }
        });
    }
}
