package ad.interstitial;

import android.content.DialogInterface;

/**
 * Marks the dialog as cancelled by the user.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
  public final AlertDialog2 dialog;

  public DialogCancelListener(AlertDialog2 dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // AlertDialogFragment2.onResume reads this flag and dismisses a cancelled dialog.
    this.dialog.cancelled = true;
  }
}
