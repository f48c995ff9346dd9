/*
 * Dialog click handler that takes no action for any event code. Codes 0 and 1 break explicitly,
 * and any other code simply falls out of the switch.
 */
package app.callbacks;

import android.content.DialogInterface;

public final class DialogNoopListener implements android.content.DialogInterface.OnClickListener {
    public final int event;

    public DialogNoopListener(int event) {
        this.event = event;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.event) {
            case 0:
            case 1:
                break;
        }
    }
}
