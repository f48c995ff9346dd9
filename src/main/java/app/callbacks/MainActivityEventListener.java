/*
 * When a consent update completes, reads the MainActivity held as the wrapped listener's owner. It
 * starts ad setup if consent now allows ad requests, and refreshes the options menu when the
 * privacy-options status equals 3.
 */
package app.callbacks;

import com.kryptongames.finddifferences150levels2.MainActivity;

import errors.ConsentFormError;

import listeners.ConsentUpdateListener;

public final class MainActivityEventListener implements ConsentUpdateListener {
	public final ContentCommitListener owner;
	
    public MainActivityEventListener(ContentCommitListener owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onComplete(final ConsentFormError consentFormError) {
        if (((MainActivity) this.owner.owner).consentManager.consentInformation.canRequestAds()) {
            ((MainActivity) this.owner.owner).initializeAds();
        }
        if (((MainActivity) this.owner.owner).consentManager.consentInformation.getPrivacyOptionsStatus() == 3) {
            ((MainActivity) this.owner.owner).invalidateOptionsMenu();
        }
    }
}
