// Stand-in for the support library's font request: holds the callback a loaded typeface goes to.
package font;

import compat.TypefaceCallback;

public final class InputContentInfoHolder {
    public final TypefaceCallback callback;

    public InputContentInfoHolder(TypefaceCallback callback) {
        this.callback = callback;
    }
}
