/*
 * Runnable posted for deferred UI work. Action 0 restores the levels list scroll offset, and any
 * other action removes the banner and releases the database.
 */
package app.callbacks;

import android.widget.ScrollView;

import com.kryptongames.finddifferences150levels2.MainActivity;

public final class ScrollRunnable implements Runnable {
    public final int action;
    public final MainActivity activity;

    public ScrollRunnable(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity main = this.activity;

        switch (action) {
            // scrollPosition is a fraction of the content height. For example, 0.5 with a
            // 3000-pixel child scrolls to y = 1500, and the int cast truncates toward zero.
            case 0:
                ScrollView sv;
                if (main.layoutHeight > main.layoutWidth) {
                    sv = main.levelsScrollView;
                } else {
                    sv = main.levelsScrollView;
                }

                // перемещаем полосу прокрутки
                sv.scrollTo(
                    0,
                    (int) (main.scrollPosition * sv.getChildAt(0).getHeight())
                );
                break;
            default:
                // Exceptions are swallowed. If removeView throws, the database release is skipped
                // without notice.
                try {
                    main.rootLayout.removeView(main.bannerView);
                    main.database.release();
                } catch (Exception ignored) {
                }
                break;
        }
    }
}
