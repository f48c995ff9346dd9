/*
 * Two-step ad startup runnable. Action 0 starts Mobile Ads SDK initialization for the activity and
 * then posts a new instance with action 1 to the UI thread. Any nonzero action calls the
 * activity's ad loading directly.
 */
package app.callbacks;

import com.google.android.gms.ads.MobileAds;
import com.kryptongames.finddifferences150levels2.MainActivity;

public final class AdsInitRunnable implements Runnable {
    public final int action;
    public final MainActivity activity;

    public AdsInitRunnable(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity main = this.activity;

        switch (action) {
            case 0:
                main.getClass();

                // инициализируем рекламу
                MobileAds.initialize(
                        main,
                        new InitCompleteListener()
                );

                // запускаем загрузку рекламы
                main.runOnUiThread(new AdsInitRunnable(
                        main,
                        1
                ));
                break;
            // Reached for action 1. Loading runs on the UI thread after initialize has been
            // called, but initialization may still be in progress.
            default:
                main.loadAds();
                break;
        }
    }
}
