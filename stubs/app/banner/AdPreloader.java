// Stand-in for the house-ad library's alert loader kept on an alert dialog.
package app.banner;

import android.app.Activity;

import ad.interstitial.AlertDialog2;
import ad.interstitial.AlertService;
import proto.AlertMessage;

public final class AdPreloader {
    public final Activity activity;
    public final AlertMessage alert;
    public final AlertService service;
    public final AlertDialog2 dialog;

    public AdPreloader(Activity activity, AlertMessage alert, AlertService service, AlertDialog2 dialog) {
        this.activity = activity;
        this.alert = alert;
        this.service = service;
        this.dialog = dialog;
    }
}
