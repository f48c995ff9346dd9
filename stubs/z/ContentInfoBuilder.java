// Stand-in for the support library's content-info builder before API 31; the built payload reads its fields.
package z;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * The payload reads this builder live, so later changes show through; the library copies the
 * fields at build.
 */
public final class ContentInfoBuilder implements ContentInfoBuilderBase, w.ContentInfoCompatView {
    public ClipData clip;
    public int source;
    public int flags;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ContentInfoPayload build() {
        return new ContentInfoPayload(this);
    }

    @Override
    public ClipData getClip() {
        return clip;
    }

    @Override
    public int getFlags() {
        return flags;
    }

    @Override
    public ContentInfo getWrapped() {
        return null;
    }

    @Override
    public int getSource() {
        return source;
    }
}
