package images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the game's pictures from res/raw at their pixel size (no density scaling), since the
 * difference positions are stored in picture pixels.
 */
public final class BitmapDecoder {

    /**
     * Picture 1 or 2 of the level with zero-based index levelIndex (raw/level<n>_<picture>).
     * sampleShift halves the size that many times.
     */
    public static Bitmap decodeLevelBitmap(Context context, int levelIndex, int sampleShift, int picture) {
        int id = context.getResources().getIdentifier(
                "raw/level" + (levelIndex + 1) + "_" + picture, null, context.getPackageName());
        return decode(context, id, 8, sampleShift);
    }

    /**
     * Decodes the raw resource resId. bitsPerChannel 8 gives ARGB_8888, anything else RGB_565;
     * sampleShift halves the size that many times. Returns null when resId names no picture.
     */
    public static Bitmap decode(Context context, int resId, int bitsPerChannel, int sampleShift) {
        if (resId == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inSampleSize = 1 << Math.max(0, sampleShift);
        options.inPreferredConfig = bitsPerChannel == 8 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }
}
