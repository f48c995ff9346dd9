/*
 * Decodes one banner bitmap on a background thread through BitmapDecoder and, back on the main
 * thread, puts it into an ImageView held only weakly, so a view discarded in the meantime is
 * skipped.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import images.BitmapDecoder;

public final class BannerLoader extends AsyncTask<Integer, Integer, Bitmap> {
	public final int bannerIndex;
    public final WeakReference<ImageView> imageViewRef;
    public final Context context;
    
    // Initializes the banner loader.
    public BannerLoader(final ImageView imageView, final Context context, final int bannerIndex) {
        super();
        this.bannerIndex = bannerIndex;
        this.context = context;
        this.imageViewRef = new WeakReference<ImageView>(imageView);
    }
    
    @Override
    public final Bitmap doInBackground(final Integer... params) {
        // The task parameters are ignored; the banner index comes from the constructor.
        return BitmapDecoder.decode(context, this.bannerIndex, 8, 0);
    }
    
    @Override
    public final void onPostExecute(final Bitmap imageBitmap) {
        // A null decode result leaves the view's current image unchanged.
        if (this.imageViewRef != null && imageBitmap != null) {
            final ImageView imageView = this.imageViewRef.get();
            if (imageView != null) {
                imageView.setImageBitmap(imageBitmap);
            }
        }
    }
}
