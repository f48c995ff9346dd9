// Stand-in for the ads client's native ad image binder (drawable, uri, scale and size).
package ads.client;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class NativeAdImage extends BinderStub {
    public final Drawable drawable;
    public final Uri uri;
    public final double scale;
    public final int width;
    public final int height;

    public NativeAdImage(Drawable drawable, Uri uri, double scale, int width, int height) {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }
}
