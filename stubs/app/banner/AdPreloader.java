// Stand-in for the house-ad library's alert loader kept on an alert dialog.
package app.banner;

import android.app.Activity;

import ad.interstitial.AlertWebDialog;
import ad.interstitial.AlertService;
import proto.AlertMessage;

public final class AdPreloader {
    public final Activity activity;
    public final AlertMessage alert;
    public final AlertService service;
    public final AlertWebDialog dialog;

    public AdPreloader(Activity activity, AlertMessage alert, AlertService service, AlertWebDialog dialog) {
        this.activity = activity;
        this.alert = alert;
        this.service = service;
        this.dialog = dialog;
    }
}
