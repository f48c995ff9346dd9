// Stand-in for the mobile ads native ad format and its image asset.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {

    /**
     * Concrete here and backed by fixed fields, whereas the SDK's NativeAd.Image is abstract with
     * abstract getters.
     */
    public static class Image {
        private final Drawable drawable;
        private final Uri uri;
        private final double scale;
        private final int width;
        private final int height;

        public Image(Drawable drawable, Uri uri, double scale, int width, int height) {
            this.drawable = drawable;
            this.uri = uri;
            this.scale = scale;
            this.width = width;
            this.height = height;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public Uri getUri() {
            return uri;
        }

        public double getScale() {
            return scale;
        }

        // Height in pixels.
        public int zza() {
            return height;
        }

        // Width in pixels.
        public int zzb() {
            return width;
        }
    }
}
