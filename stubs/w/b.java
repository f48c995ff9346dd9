// Stand-in for the support library's ContentInfoCompat.Compat view of a content payload.
package w;

import android.content.ClipData;
import android.view.ContentInfo;

public interface b {
    ClipData b();

    int e();

    ContentInfo g();

    int j();
}
