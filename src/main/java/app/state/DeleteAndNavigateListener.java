/*
 * Serves as a dialog button handler that deletes the currently selected contact, email or birthday
 * and then shows the matching list screen. The id comes from AppConstants, so the caller must
 * store the chosen record's id there before the dialog opens. The delete runs first, and the
 * fragment swap follows in a transaction that replaces whatever sits in the navigation host.
 */
package app.state;

import android.content.DialogInterface;

import com.Fenrovo.abhishek.organizer.R;
import com.Fenrovo.abhishek.organizer.View.fragments.birthday.ViewBirthdayFragment;
import com.Fenrovo.abhishek.organizer.View.fragments.contacts.ViewUserFragment;
import com.Fenrovo.abhishek.organizer.View.fragments.email.ViewEmailFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public final class DeleteAndNavigateListener implements DialogInterface.OnClickListener {

	public final int actionType;
	public final FragmentManager fragmentManager;

	@Override // android.content.DialogInterface.OnClickListener
	public final void onClick(DialogInterface dialogInterface, int i) {
		int type = this.actionType;
		// Type 1 handles contacts, 2 emails and 3 birthdays; any other value neither deletes nor
		// navigates.
		if (type == 1) {
			// Integer.parseInt throws NumberFormatException on non-numeric text; this sits outside
			// the try, so it is not caught. With the default "0", the delete matches id 0.
			int id = Integer.parseInt(AppConstants.contactId);
			// The id is bound as a selection argument rather than pasted into the clause.
			AppConstants.database.getWritableDatabase().delete("contact", "id = ? ", new String[]{String.valueOf(id)});
			ViewUserFragment viewUserFragment = new ViewUserFragment();
			// An exception from beginning or committing the transaction is only printed; the row
			// is already deleted by then, so the list screen may not appear even though the data
			// changed.
			try {
				FragmentTransaction transaction = this.fragmentManager.beginTransaction();
				transaction.replace(R.id.nav_host_fragment, viewUserFragment);
				transaction.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (type == 2) {
			int id = Integer.parseInt(AppConstants.emailId);
			AppConstants.database.getWritableDatabase().delete("email", "id = ? ", new String[]{String.valueOf(id)});
			ViewEmailFragment viewEmailFragment = new ViewEmailFragment();
			try {
				FragmentTransaction transaction = this.fragmentManager.beginTransaction();
				transaction.replace(R.id.nav_host_fragment, viewEmailFragment);
				transaction.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (type == 3) {
			int id = Integer.parseInt(AppConstants.birthdayId);
			AppConstants.database.getWritableDatabase().delete("birthday", "id = ? ", new String[]{String.valueOf(id)});
			ViewBirthdayFragment viewBirthdayFragment = new ViewBirthdayFragment();
			try {
				FragmentTransaction transaction = this.fragmentManager.beginTransaction();
				transaction.replace(R.id.nav_host_fragment, viewBirthdayFragment);
				transaction.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public DeleteAndNavigateListener(int i, FragmentManager fragmentManager) {
		this.actionType = i;
		this.fragmentManager = fragmentManager;
	}
}
