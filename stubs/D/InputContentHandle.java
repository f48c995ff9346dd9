// Stand-in for the support library's input content info over the platform one.
package D;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentHandle {
    public final InputContentInfo info;

    /**
     * Wraps only a platform InputContentInfo, which needs API 25; the support class also works
     * below that.
     */
    public InputContentHandle(InputContentInfo info) {
        this.info = info;
    }

    public Uri getContentUri() {
        return info.getContentUri();
    }

    public ClipDescription getDescription() {
        return info.getDescription();
    }

    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    public Object getInputContentInfo() {
        return info;
    }

    public void requestPermission() {
        info.requestPermission();
    }
}
