package app.callbacks;

import messaging.ConsentFormLoader;

/**
 * Work queued on the consent form loader's executor. Kind 6 (after a form was shown) loads the
 * next form so that the privacy settings can be opened again.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object target;

    public BackgroundTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                ((ConsentFormLoader) target).load(null);
                break;
        }
    }
}
