// Stand-in for the support library's API 31 content-info builder, which the house-ad library also hands banner results to.
package ad.interstitial;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;

import ads.ui.AdView;
import ads.ui.BannerController;
import ads.ui.MultiTypeHolder;
import session.AdSession;
import tracking.ActivityTracker;
import z.ContentInfoBuilderBase;
import z.ContentInfoPayload;

public class ContentInfoBuilderApi31 implements ContentInfoBuilderBase {
    public ContentInfo.Builder builder;
    public Object session;

    public ContentInfoBuilderApi31(ClipData clip, int source) {
        builder = new ContentInfo.Builder(clip, source);
    }

    public ContentInfoBuilderApi31(Object session) {
        this.session = session;
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public ContentInfoPayload build() {
        return new ContentInfoPayload(new MultiTypeHolder(builder.build()));
    }

    /** Shows the mediated banner; without one the house banner is requested instead. */
    public void deliver(View banner) {
        BannerController controller = (BannerController) ((ActivityTracker) ((AdSession) session).owner).data;
        if (banner == null) {
            controller.configRequest = new ConfigRequest(controller.contentHolder, new InterstitialConfig(controller.configBuilder));
            controller.configRequest.execute();
            return;
        }
        AdView view = controller.contentHolder.view;
        view.removeAllViews();
        view.addView(banner);
    }
}
