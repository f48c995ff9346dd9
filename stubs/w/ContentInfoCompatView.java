// Stand-in for the support library's ContentInfoCompat.Compat view of a content payload.
package w;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentInfoCompatView {
    ClipData getClip();

    int getFlags();

    ContentInfo getWrapped();

    int getSource();
}
