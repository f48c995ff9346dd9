/*
 * Dialog fragment that rebuilds an AlertMessage from its "Alert" argument bytes and shows it in an
 * AlertWebDialog, reusing a preassigned dialog when one is set. It works through the static
 * AlertRegistry state. onCancel reports the outcome through StringTable and clears lastResult.
 * onPause and onResume pause or resume the dialog's WebView. onResume dismisses the fragment once
 * the dialog is cancelled or dismissed, or once the alert is no longer StringTable.pendingAlert.
 */
package ad.interstitial;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebView;
import codec.ParseException;
import codec.ProtoMessage;
import proto.AlertMessage;

/**
 * Shows an alert that can be embedded in other activities.
 */
public final class AlertDialogFragment extends DialogFragment {

  public static final int DEFAULT_VARIANT = 0;
  
  public AlertMessage alert;
  public AlertWebDialog dialog;
  public String providerName;

  public AlertDialogFragment() {}

  public AlertDialogFragment(int variant) {}

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    AlertService registry = AlertRegistry.alertsByName.get(providerName); 
    if (registry != null) {
      Integer dismissedAlertId = AlertRegistry.lastResult;
      // The dismissal counts as valid only when lastResult holds this alert's id. For example,
      // lastResult 7 with alert.id 7 gives true, and a null lastResult gives false.
      boolean validDismiss = dismissedAlertId != null
          && dismissedAlertId.intValue() == alert.id;
      StringTable.reportResult(alert, validDismiss);
      AlertRegistry.lastResult = null;
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    try {
      byte[] ad = getArguments().getByteArray("Alert");
      alert = (AlertMessage) ProtoMessage.parseFrom(AlertMessage.PARSER, ad);
    } catch (ParseException e) {
      // A malformed argument is fatal: the parse error is rethrown unchecked, so no dialog is
      // created.
      throw new IllegalStateException(e);
    }
    providerName = getArguments().getString("AlertProviderName");
    AlertWebDialog dialog = this.dialog;
    if (dialog == null) {
      dialog = new AlertWebDialog(alert, getActivity());
      AlertWebDialog.attach(dialog);
    } else {
      // A preassigned dialog is taken out of activeDialogs, so AlertIdleHandler no longer counts
      // it as owning its activity.
      AlertRegistry.activeDialogs.remove(dialog);
    }
    dialog.setOnCancelListener(null);
    return dialog;
  }

  @Override
  public void onPause() {
    if (getActivity().isChangingConfigurations()) {
      // The dialog is dismissed when the configuration changes.
      dismiss();
    } else {
      AlertWebDialog dialog = (AlertWebDialog) getDialog();
      WebView webView;
      if (dialog != null && (webView = dialog.webView) != null) {
        webView.onPause();
      }
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    AlertWebDialog dialog = (AlertWebDialog) getDialog();
    boolean valid = false;
    // The dialog stays valid only while it is neither cancelled nor dismissed, a service is
    // registered under providerName, and the pending alert still has this alert's id.
    if (!dialog.cancelled && !dialog.dismissed) {
      AlertService registry = AlertRegistry.alertsByName.get(providerName); 
      if (registry != null && StringTable.pendingAlert != null
          && StringTable.pendingAlert.id == alert.id) {
        valid = true;
      }
    }
    if (valid) {
      if (dialog.webView != null) {
        dialog.webView.onResume();
      }
    } else {
      dismiss();
    }
  }
}
