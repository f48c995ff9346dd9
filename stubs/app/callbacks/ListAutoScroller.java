// Stand-in for the support library's list auto-scroll helper (scrolls a list while a drag rests near its edge).
package app.callbacks;

import android.view.View;
import android.widget.ListView;

public final class ListAutoScroller {
    public final View target;
    public final ListView listView;
    public final ScrollAnimator scroller = new ScrollAnimator();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListAutoScroller(ListView listView) {
        this.target = listView;
        this.listView = listView;
    }

    public boolean shouldAnimate() {
        int direction = (int) Math.signum(scroller.deltaY);
        return direction != 0 && listView.canScrollList(direction);
    }
}
