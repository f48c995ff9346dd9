// Stand-in for the house-ad library's image loader: images come from a local file or the app's assets, never the network.
package ads.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;

import common.ReferrerCallback;

public class DifferenceBuffer {
    private static final DifferenceBuffer INSTANCE = new DifferenceBuffer();

    public static DifferenceBuffer instance() {
        return INSTANCE;
    }

    public void load(ImageView view, String source, ReferrerCallback callback) {
        Bitmap bitmap = decode(view.getContext(), source);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
        if (callback != null) {
            callback.onResult(bitmap);
        }
    }

    public void loadImage(ImageView view, String source) {
        load(view, source, null);
    }

    private static Bitmap decode(Context context, String source) {
        if (source == null || source.isEmpty()) {
            return null;
        }
        if (source.startsWith("file://")) {
            source = source.substring(7);
        }
        if (source.startsWith("/")) {
            return BitmapFactory.decodeFile(source);
        }
        try (InputStream in = context.getAssets().open(source)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
