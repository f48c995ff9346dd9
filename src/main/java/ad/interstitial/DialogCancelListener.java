package ad.interstitial;

import android.content.DialogInterface;

/**
 * Marks the dialog as cancelled by the user.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
  public final AlertWebDialog dialog;

  public DialogCancelListener(AlertWebDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // AlertDialogFragment.onResume reads this flag and dismisses a cancelled dialog.
    this.dialog.cancelled = true;
  }
}
