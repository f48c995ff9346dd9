// Stand-in for the appcompat action menu presenter: the overflow items shown in a popup at the menu view.
package widget;

import android.view.View;
import android.widget.PopupMenu;

public final class OverflowPresenter {
    public final PopupMenu popup;
    public boolean showing;

    public OverflowPresenter(View anchor) {
        popup = new PopupMenu(anchor.getContext(), anchor);
        popup.setOnDismissListener(menu -> showing = false);
    }

    public boolean showOverflowMenu() {
        if (showing || !popup.getMenu().hasVisibleItems()) {
            return false;
        }
        popup.show();
        showing = true;
        return true;
    }
}
