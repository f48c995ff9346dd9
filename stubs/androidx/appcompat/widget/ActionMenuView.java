// Stand-in for the appcompat action menu view; its presenter shows the overflow items.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import widget.OverflowPresenter;

public class ActionMenuView extends LinearLayout {
    public OverflowPresenter mPresenter;

    public ActionMenuView(Context context) {
        super(context);
        mPresenter = new OverflowPresenter(this);
    }
}
