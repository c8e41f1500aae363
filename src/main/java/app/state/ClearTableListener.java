/*
 * Serves as a dialog button handler that empties database tables through the shared helper in
 * AppConstants, picking the work by the action type it was built with.
 */
package app.state;

import android.content.DialogInterface;

public final class ClearTableListener implements DialogInterface.OnClickListener {

    public final int actionType;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Type 1 resets all tables; types 2 to 5 clear the contact, birthday, website and email
        // tables; any other value does nothing. AppConstants.database must be set before a click,
        // or this throws NullPointerException.
        switch (this.actionType) {
            case 1:
                AppConstants.database.resetTables(AppConstants.database.getWritableDatabase());
                return;
            case 2:
                // A null where clause makes SQLiteDatabase.delete remove every row of the table.
                AppConstants.database.getWritableDatabase().delete("contact", null, null);
                return;
            case 3:
                AppConstants.database.getWritableDatabase().delete("birthday", null, null);
                return;
            case 4:
                AppConstants.database.getWritableDatabase().delete("website", null, null);
                return;
            case 5:
                AppConstants.database.getWritableDatabase().delete("email", null, null);
                return;
            default:
                return;
        }
    }

    public ClearTableListener(int i) {
        this.actionType = i;
    }
}
