// Stand-in for the house-ad library's holder of the banner view that banner content goes into.
package content;

import ads.ui.AdView;

public final class InputContentInfoHolder {
    public final AdView view;

    public InputContentInfoHolder(AdView view) {
        this.view = view;
    }
}
