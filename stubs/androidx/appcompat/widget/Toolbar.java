// Stand-in for the appcompat toolbar with its action menu view.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public ActionMenuView mMenuView;

    public Toolbar(Context context) {
        super(context);
        mMenuView = new ActionMenuView(context);
        addView(mMenuView);
    }
}
