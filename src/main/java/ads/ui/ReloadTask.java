/*
 * Mode 0 only releases the session. Other modes release and refresh it when the SDK is enabled,
 * and otherwise report the ad as not visible.
 */
package ads.ui;

import ad.interstitial.SdkCore;

public final class ReloadTask implements Runnable {
    public final int mode;
    public final AdSession target;

    public ReloadTask(AdSession target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.target.release();
                return;
            default:
                if (SdkCore.instance.isEnabled()) {
                    target.release();
                    target.controller.refresh();
                } else {
                    AdStateListener adController = target.builder.adController;
                    // If the builder has no listener, nothing is reported.
                    if (adController != null) {
                        adController.onVisibilityChanged(false);
                    }
                }
        }
    }
}
