// Stand-in for the support library's content-info builder interface.
package z;

import android.net.Uri;
import android.os.Bundle;

public interface ContentInfoBuilderBase {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    ContentInfoPayload build();
}
