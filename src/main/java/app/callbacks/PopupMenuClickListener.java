/*
 * Reopens the privacy consent form when the settings item is chosen in the popup menu. It pulls
 * the form loader and consent info from lazily built consent components and then takes one path.
 * It either posts a dismissal notice, or shows an already loaded form and queues background work
 * on the loader. Otherwise it posts a notice and retries the consent info update on a background
 * executor. Every path reports to a listener that ignores results. Only the settings item returns
 * true; other items return false and remain unhandled here.
 */
package app.callbacks;

import messaging.ConsentComponents;
import messaging.ConsentFormLoader;
import messaging.ConsentInfo;
import messaging.DismissNotifier;
import messaging.LazyProvider;
import messaging.LoadedForm;
import messaging.MainThread;
import messaging.UpdateRequestTask;
import request.RequestParameters;
import tracking.ActivityTracker;

import android.util.Log;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.kryptongames.finddifferences150levels2.MainActivity;
import com.kryptongames.finddifferences150levels2.R;

import java.util.concurrent.Executor;

public final class PopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;

    public PopupMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MainActivity main = this.activity;

        boolean handled = false;
        if (menuItem.getItemId() == R.id.action_sett) {
            // открываем настройки приватности
            ServiceConnector connector = main.connector;
            ConsentNoopListener noopListener = new ConsentNoopListener();
            connector.getClass();

            ConsentFormLoader formLoader = (ConsentFormLoader) ((LazyProvider) ConsentComponents.from(main).formProvider).get();
            // The main-thread check comes right before the consent info lookup, which depends on
            // it.
            MainThread.assertMainThread();
            ConsentInfo consentInfo = (ConsentInfo) ((LazyProvider) ConsentComponents.from(main).consentInfoProvider).get();

            // The labeled block lets a started retry jump past the warning log at the end.
            showForm: {
                // Each branch posts a different code to DismissNotifier: 0 when there is no info,
                // 2 for status 2, 3 when no form is loaded, and 1 in the retry path.
                if (consentInfo == null) {
                    MainThread.handler.post(new DismissNotifier(noopListener, 0));
                } else if (consentInfo.formState.form.get() != null || consentInfo.getConsentStatus() == 2) {
                    // статус 2 - форма не нужна
                    if (consentInfo.getConsentStatus() == 2) {
                        // Status 2 is checked first, so it wins even when a form is cached.
                        MainThread.handler.post(new DismissNotifier(noopListener, 2));
                    } else {
                        // A cached form in formState does not guarantee that the loader holds a
                        // loaded form, so a null result is reported with code 3.
                        LoadedForm form = (LoadedForm) formLoader.loadedForm.get();
                        if (form == null) {
                            MainThread.handler.post(new DismissNotifier(noopListener, 3));
                        } else {
                            form.show(main, noopListener);
                            // After the form is shown, a background task with code 6 runs on the
                            // loader's own executor.
                            BackgroundTask task = new BackgroundTask(6, formLoader);
                            formLoader.executor.execute(task);
                        }
                    }
                } else {
                    // Reached when no form is cached and the status is not 2. The notice is posted
                    // before the retry decision, so the listener hears it either way.
                    MainThread.handler.post(new DismissNotifier(noopListener, 1));

                    // повторяем запрос обновления согласия, если он еще не выполняется
                    if (consentInfo.consentInfoUpdateHasBeenCalled()) {
                        boolean inProgress;
                        synchronized (consentInfo.lock) {
                            inProgress = consentInfo.retryInProgress;
                        }
                        if (!inProgress) {
                            // The flag is marked before submitting, so a repeated tap finds a
                            // retry in progress and logs instead of starting another one.
                            consentInfo.setRetryInProgress(true);
                            RequestParameters parameters = consentInfo.requestParameters;
                            ServiceConnector onSuccess = new ServiceConnector(consentInfo);
                            ActivityTracker onFailure = new ActivityTracker(13, consentInfo);
                            ConsentComponents components = consentInfo.components;
                            // The retry reuses the original request parameters. Success goes to a
                            // ServiceConnector wrapping the info, and failure goes to tracker code
                            // 13.
                            UpdateRequestTask task = new UpdateRequestTask(components, main, parameters, onSuccess, onFailure);
                            ((Executor) components.backgroundExecutor).execute(task);
                            break showForm;
                        }
                    }
                    // Logged when no update was ever requested or when a retry is already running.
                    Log.w("UserMessagingPlatform",
                            "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInfo.consentInfoUpdateHasBeenCalled()
                            + ", retryRequestIsInProgress=" + consentInfo.retryRequestIsInProgress());
                }
            }
            // The settings item counts as handled on every path, including when only a notice or
            // log results.
            handled = true;
        }

        return handled;
    }
}
