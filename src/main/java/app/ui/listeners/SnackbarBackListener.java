/*
 * Handles a tap on the snackbar action by sending the backup screen's back action and then closing
 * the snackbar.
 */
package app.ui.listeners;

import android.view.View;

import com.Fenrovo.abhishek.organizer.Utilitys.Backup.BackupDrive;
import com.google.android.material.snackbar.Snackbar;

public class SnackbarBackListener implements View.OnClickListener {

	public final BackupDrive drive;
	public final Snackbar snackbar;

	public SnackbarBackListener(BackupDrive d, Snackbar sb) {
		this.drive = d;
		this.snackbar = sb;
	}

	@Override
	public void onClick(View view) {
		// The back action runs before the dismiss, so the snackbar is closed only if onBackPressed
		// returns without throwing.
		drive.onBackPressed();
		snackbar.dismiss();
	}
}
