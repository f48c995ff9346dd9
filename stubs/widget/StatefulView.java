// Stand-in for a support-library view that refreshes its drawable state from a posted check.
package widget;

import android.content.Context;
import android.view.View;

public class StatefulView extends View {
    public Runnable pendingCheck;

    public StatefulView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
