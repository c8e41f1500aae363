/*
 * Process-wide static state shared by the listeners: the database helper, a backup handle, a
 * loaded flag, the selected tab and the ids of the records currently chosen.
 */
package app.state;

import app.database.MeBookDatabaseHelper;
import app.ui.listeners.LocalBackup;

public final class AppConstants {

	public static MeBookDatabaseHelper database;
	public static LocalBackup localBackup;
	public static boolean loaded;
	/**
	 * The ids are kept as text, and the delete listener parses them with Integer.parseInt, so they
	 * must hold numeric strings.
	 */
	public static String contactId = "0";
	public static String birthdayId = "0";
	public static String websiteId = "0";
	public static String emailId = "0";
	public static int selectedTab;
}
