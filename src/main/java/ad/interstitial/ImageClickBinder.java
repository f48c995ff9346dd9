/*
 * When the referrer callback fires, ignores the result and attaches the click listener held by
 * holder.container to the image view, cast to View.OnClickListener.
 */
package ad.interstitial;

import android.view.View;
import android.widget.ImageView;

import common.ReferrerCallback;

/**
 * ReferrerCallback that sets the holder's click listener on the image view.
 */
public final class ImageClickBinder implements ReferrerCallback {

  public final AdContext holder;
  public final ImageView imageView;

  public ImageClickBinder(ImageView imageView, AdContext holder) {
    this.imageView = imageView;
    this.holder = holder;
  }

  @Override
  public void onResult(Object referrerObject) {
    imageView.setOnClickListener((View.OnClickListener) holder.container.clickListener);
  }
}
