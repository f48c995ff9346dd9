// Stand-in for the support library's input content info: content uri, description and link from the keyboard.
package z1;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

import D.InputContentHandle;

public final class InputContentInfoHolder {
    public final Object impl;

    public InputContentInfoHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.impl = new InputContentHandle(new InputContentInfo(contentUri, description, linkUri));
    }
}
