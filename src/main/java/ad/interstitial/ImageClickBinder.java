package ad.interstitial;

import android.view.View;
import android.widget.ImageView;

import util.ReferrerCallback;

/**
 * ReferrerCallback that sets the holder's click listener on the image view.
 */
public final class ImageClickBinder implements ReferrerCallback {

  public final AdViewHolder holder;
  public final ImageView imageView;

  public ImageClickBinder(ImageView imageView, AdViewHolder holderclick) {
    this.imageView = imageView;
    this.holder = holderclick;
  }

  @Override
  public void onResult(Object referrerObject) {
    imageView.setOnClickListener((View.OnClickListener) holder.binding.clickListener);
  }
}
