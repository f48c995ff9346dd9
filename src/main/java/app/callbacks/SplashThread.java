/*
 * Runs one of two jobs chosen by mode. Mode 0 holds a splash screen for about one second, then
 * opens MainActivity and closes the splash. Any other mode runs a StringTaskRunner with target as
 * a string.
 */
package app.callbacks;

import ads.client.StringTaskRunner;

import android.content.Intent;

import com.kryptongames.finddifferences150levels2.MainActivity;
import com.kryptongames.finddifferences150levels2.SplashScreen;

public final class SplashThread extends Thread {
    public final int mode;
    public final Object target;

    public SplashThread(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            default:
                new StringTaskRunner().execute((String) target);
                break;
            case 0:
                long splashMillis = 1000L;
                try {
					// wait needs this thread object's monitor or it throws
					// IllegalMonitorStateException; it returns after 1000 ms, or earlier on notify
					// or interrupt.
					synchronized (this) {
						this.wait(splashMillis);
					}
				} catch (InterruptedException e) {
					Intent interruptedIntent = new Intent();
					interruptedIntent.setClass((SplashScreen) target, MainActivity.class);
					((SplashScreen) target).startActivity(interruptedIntent);
					((SplashScreen) target).finish();
				} finally {
					// Runs after the wait however it ends, opening MainActivity from the splash
					// screen and finishing the splash.
					Intent localIntent = new Intent();
		            localIntent.setClass((SplashScreen) target, MainActivity.class);
		            ((SplashScreen) target).startActivity(localIntent);
		            ((SplashScreen) target).finish();
				}
                break;
        }
    }
}
