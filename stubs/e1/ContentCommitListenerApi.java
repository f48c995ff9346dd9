// Stand-in for the consent service's "consent form dismissed" listener.
package e1;

import errors.ConsentFormError;

public interface ContentCommitListenerApi {
    void onConsentFormDismissed(ConsentFormError formError);
}
