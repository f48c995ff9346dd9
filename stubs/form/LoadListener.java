// Stand-in for the consent service's form load listener.
package form;

import errors.ConsentFormError;
import messaging.LoadedForm;

public interface LoadListener {
    void onLoaded(LoadedForm form);

    void onLoadFailed(ConsentFormError error);
}
