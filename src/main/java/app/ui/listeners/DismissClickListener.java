/*
 * Serves as a dialog button handler that dismisses its dialog, shared through one instance behind
 * a private constructor.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dismiss closes the dialog without running any cancel listener.
        dialogInterface.dismiss();
    }

    private DismissClickListener() {
    }
}
