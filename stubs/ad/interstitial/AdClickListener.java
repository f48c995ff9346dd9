// Stand-in for the house-ad library's banner click: opens the offerwall with the banner's tracking code.
package ad.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import ads.ui.AdId;
import ads.ui.DispatchTask;
import common.ActivityUtil;

public class AdClickListener implements View.OnClickListener {
    public final AdLayoutFactory factory;
    public final AdId adId;
    public final int btParam;

    public AdClickListener(AdLayoutFactory factory, AdId adId, int btParam) {
        this.factory = factory;
        this.adId = adId;
        this.btParam = btParam;
    }

    @Override
    public void onClick(View view) {
        Activity activity = ActivityUtil.getActivity(view.getContext());
        if (activity == null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putInt("bt", btParam);
        arguments.putBoolean("bo", true);
        arguments.putSerializable("adid", adId);
        arguments.putString("extra", factory.params.customAnalytics);
        new DispatchTask(arguments, 8, activity).run();
    }
}
