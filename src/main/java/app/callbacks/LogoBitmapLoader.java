/*
 * Loads the logo raw resource as a bitmap on a background thread and, back on the main thread,
 * sets it on an ImageView held weakly, so a discarded view is skipped.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class LogoBitmapLoader extends AsyncTask<Integer, Integer, Bitmap> {
	public final Context context;
    public final WeakReference<ImageView> imageViewRef;
    
    // Initializes the logo bitmap loader.
    public LogoBitmapLoader(final ImageView imageView, final Context context) {
        super();
        this.context = context;
        this.imageViewRef = new WeakReference<ImageView>(imageView);
    }
    
    @Override
    public final Bitmap doInBackground(final Integer... params) {
        // The resource id is looked up by name at run time; getIdentifier returns 0 when no such
        // resource exists.
        final int identifier = this.context.getResources().getIdentifier("raw/krypton", null, this.context.getPackageName());
        return BitmapFactory.decodeResource(this.context.getResources(), identifier);
    }
    
    @Override
    public final void onPostExecute(final Bitmap imageBitmap) {
        // A null bitmap leaves the view unchanged.
        if (this.imageViewRef != null && imageBitmap != null) {
            final ImageView imageView = this.imageViewRef.get();
            if (imageView != null) {
                imageView.setImageBitmap(imageBitmap);
            }
        }
    }
}
