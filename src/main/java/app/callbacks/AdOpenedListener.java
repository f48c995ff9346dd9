/*
 * Ad listener whose opened callback branches on the event code set at construction, but no code, 1
 * included, triggers any action.
 */
package app.callbacks;

import com.google.android.gms.ads.AdListener;

public final class AdOpenedListener extends AdListener {
    public final int event;

    public AdOpenedListener(int event) {
        this.event = event;
    }

    @Override
    public final void onAdOpened() {

        switch (this.event) {
            case 1:
                break;
        }

    }
}
