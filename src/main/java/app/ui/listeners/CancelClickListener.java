/*
 * Serves as a dialog button handler that cancels its dialog, shared through one instance behind a
 * private constructor.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Unlike dismiss, cancel also runs the dialog's cancel listener, if one is set.
        dialogInterface.cancel();
    }

    private CancelClickListener() {
    }
}
