/*
 * Runs one of two startup jobs chosen by mode. Mode 0 initializes the shared SDK core if it is not
 * ready yet; any other mode shows a long toast about ProGuard configuration, using the stored
 * context.
 */
package ads.ui;

import android.content.Context;
import android.widget.Toast;

import ad.interstitial.SdkCore;

import common.Logger;

public final class InitTask implements Runnable {
    public final Context context;
    public final int mode;

    public InitTask(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                SdkCore core = SdkCore.instance;
                if (!core.isInitialized()) {
                    // The warning is logged only when initialization had to happen here.
                    core.initialize(context, false);
                    Logger.warn("AppBrain was not initialized yet in ensureInitialized()");
                }
                return;
            default:
                Toast.makeText(this.context, "The AppBrain SDK requires changes to your ProGuard config!", Toast.LENGTH_LONG).show();
        }
    }
}
