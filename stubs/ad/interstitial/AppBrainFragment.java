// Stand-in for the house-ad library's dialog fragment: the offerwall or the interstitial page, reporting to the ad listener.
package ad.interstitial;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import ads.ui.AdEventListener;

public class AppBrainFragment extends DialogFragment {
    public OfferwallScreen offerwall;
    public InterstitialScreen interstitial;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        if ("interstitial".equals(arguments.getString("mode"))) {
            interstitial = new InterstitialScreen(getActivity());
            dialog.setContentView(interstitial.root);
            interstitial.load();
        } else {
            offerwall = new OfferwallScreen(getActivity(), arguments);
            dialog.setContentView(offerwall.root);
            offerwall.load();
        }
        AdEventListener listener = (AdEventListener) CallbackRegistry.callbacks.get(arguments.getInt("listener", -1));
        if (listener != null) {
            listener.onAdShown();
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getArguments() != null) {
            CallbackRegistry.unregister(getArguments().getInt("listener", -1), 1);
        }
    }
}
