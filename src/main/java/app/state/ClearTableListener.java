package app.state;

import app.database.MeBookDatabaseHelper;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * actionType picks what a click wipes: 1 resets every table, 2 to 5 each clear one table, and any
 * other value does nothing.
 */
public final class ClearTableListener implements DialogInterface.OnClickListener {

    public final int actionType;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.actionType) {
            case 1:
                // AppConstants.database must be assigned before this dialog is clicked, or every
                // branch throws NullPointerException.
                MeBookDatabaseHelper databaseHelper = AppConstants.database;
                SQLiteOpenHelper openHelper = AppConstants.database;
                SQLiteDatabase writableDatabase = openHelper.getWritableDatabase();
                databaseHelper.resetTables(writableDatabase);
                return;
            case 2:
                SQLiteOpenHelper contactHelper = AppConstants.database;
                // A null where clause deletes every row in the table.
                contactHelper.getWritableDatabase().delete("contact", null, null);
                return;
            case 3:
                SQLiteOpenHelper birthdayHelper = AppConstants.database;
                birthdayHelper.getWritableDatabase().delete("birthday", null, null);
                return;
            case 4:
                SQLiteOpenHelper websiteHelper = AppConstants.database;
                websiteHelper.getWritableDatabase().delete("website", null, null);
                return;
            case 5:
                SQLiteOpenHelper emailHelper = AppConstants.database;
                emailHelper.getWritableDatabase().delete("email", null, null);
                return;
            default:
                return;
        }
    }

    public ClearTableListener(int i) {
        this.actionType = i;
    }
}
