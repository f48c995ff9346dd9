// Stand-in for the consent service's completion listener (null error on success).
package listeners;

import errors.ConsentFormError;

public interface ConsentUpdateListener {
    void onComplete(ConsentFormError consentFormError);
}
