/*
 * Stores contacts, birthdays, websites and email account credentials in one SQLite database, and
 * maps rows to and from the app's model objects. Every reader runs SELECT * and picks columns by
 * position, so the column order written in onCreate is what each getter depends on. Every insert
 * names its columns instead and leaves id to AUTOINCREMENT. The two importDatabase overloads read
 * all four tables into memory, replace the database file with a backup's bytes, reopen it and
 * insert the saved records again, restoring a copy set aside when anything throws.
 */
package app.database;

import app.contact.model.AccountCredentials;
import app.contact.model.ContactDetails;
import app.contact.model.NameCategory;
import app.contact.model.PersonalInfo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class MeBookDatabaseHelper extends SQLiteOpenHelper {
   /**
    * Kept so the import methods can resolve the database file's path with getDatabasePath.
    */
   public final Context context;

public MeBookDatabaseHelper(Context context) {
        // "meBook" is both the file SQLiteOpenHelper opens and the name the imports pass to
        // getDatabasePath, so the two must change together. With version 1, SQLiteOpenHelper runs
        // onCreate when a new file is first opened, and calls onUpgrade only if this number is
        // raised above the stored one.
        super(context,"meBook", (SQLiteDatabase.CursorFactory)null, 1);
        this.context = context;
    }

    /**
     * IF EXISTS lets this run on a database that lacks any of the four tables. onCreate then
     * rebuilds all four empty, so every stored row is lost. The caller supplies the open database.
     */
    public final void resetTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS contact");
        db.execSQL("DROP TABLE IF EXISTS birthday");
        db.execSQL("DROP TABLE IF EXISTS website");
        db.execSQL("DROP TABLE IF EXISTS email");
      this.onCreate(db);
    }


    /**
     * Indices follow onCreate's contact order: 0 id, 1 pic, 2 to 10 the text fields, 11
     * favourites. A bornAge column appended by onUpgrade would land at 12 and leave these indices
     * unchanged.
     */
    public final ArrayList<ContactDetails> getContacts() {
        ArrayList list = new ArrayList();
        Cursor c = this.getReadableDatabase().rawQuery("SELECT * FROM contact", (String[])null);
        if (c != null) {
            String value;
            while(c.moveToNext()) {
                ContactDetails contact = new ContactDetails();
                contact.rowId = c.getInt(0);
                contact.photo = c.getBlob(1);
                value = c.getString(2);
                contact.firstName = value;
                value = c.getString(3);
                contact.secondName = value;
                value = c.getString(4);
                contact.phone = value;
                value = c.getString(5);
                contact.secondaryPhone = value;
                value = c.getString(6);
                contact.fixedLine = value;
                value = c.getString(7);
                contact.email = value;
                value = c.getString(8);
                contact.secondaryEmail = value;
                value = c.getString(9);
                contact.fax = value;
                value = c.getString(10);
                contact.category = value;
                // favourites holds what insertContact stored from the boolean enabled, so any
                // nonzero value read back counts as true.
                contact.enabled = c.getInt(11) != 0;
                list.add(contact);
            }
            Log.d("abc"," dbhelp "+list);
        }
        c.close();
        return list;
    }

    public final ArrayList<AccountCredentials> getEmails() {
        ArrayList<AccountCredentials> list = new ArrayList<>();
      // Positions: 1 name, 2 email, 3 password, 4 to 7 the two question and answer pairs, 8 hint,
      // 9 category.
      Cursor c = this.getReadableDatabase().rawQuery("SELECT * FROM email", (String[])null);
      if (c != null) {
         String value;
            while(c.moveToNext()) {
                AccountCredentials obj = new AccountCredentials();
                obj.rowId = c.getInt(0);
                value = c.getString(1);
                obj.name = value;
                value = c.getString(2);
                obj.email = value;
                value = c.getString(3);
                obj.password = value;
                value = c.getString(4);
                obj.securityQuestion1 = value;
                value = c.getString(5);
                obj.securityAnswer1 = value;
                value = c.getString(6);
                obj.securityQuestion2 = value;
                value = c.getString(7);
                obj.securityAnswer2 = value;
                value = c.getString(8);
                obj.hint = value;
                value = c.getString(9);
                obj.category = value;
                list.add(obj);
            }
        }
        c.close();
        return list;
    }

    public final ArrayList<NameCategory> getWebsites() {
        ArrayList<NameCategory> list = new ArrayList<>();
        Cursor c = this.getReadableDatabase().rawQuery("SELECT * FROM website", (String[])null);
        if (c != null) {
            while(c.moveToNext()) {
                NameCategory obj = new NameCategory();
                obj.rowId = c.getInt(0);
               String value = c.getString(1);
                obj.name = value;
                // Index 2 is favourites, which insertWebsite never writes, so only id, name at 1
                // and category at 3 are read.
                value = c.getString(3);
                obj.category = value;
                list.add(obj);
            }
        }
        c.close();
        return list;
    }

   @Override
   public void onCreate(SQLiteDatabase db) {
        // This column order is the contract for all the positional getters. A column added in the
        // middle of any table would shift every later index in that table's readers.
        db.execSQL("CREATE TABLE contact" + "(id INTEGER PRIMARY KEY AUTOINCREMENT, pic BLOB, firstName TEXT ," + "secondName TEXT ,phone TEXT ," + "secondaryPhone TEXT ,fixedLine TEXT ,email TEXT ," + "secondaryEmail TEXT ,fax TEXT ,category TEXT ," + "favourites TEXT )");
        // age comes after nickname here, so the birthday getters read nickname from index 6 and
        // age from 7.
        db.execSQL("CREATE TABLE birthday " + "( id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT ,pic BLOB, " + "dob TEXT ,phone TEXT ,category TEXT ," + "nickname TEXT ,age TEXT )");
       db.execSQL("CREATE TABLE website " + "( id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT ,favourites TEXT ,category TEXT )");
       db.execSQL("CREATE TABLE email " + "( id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT ,email TEXT ," + "password TEXT ,question1 BLOB, answer1 TEXT ," +
               "question2 TEXT ,answer2 TEXT ,hint TEXT ," + "category TEXT )");
    }

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls this only when the stored version is below the constructor's, so
        // the check passes on every call. The new column is appended at the end of contact, after
        // favourites.
        if (oldVersion < newVersion) {
            db.execSQL("ALTER TABLE contact ADD COLUMN bornAge int;");
        }
    }

   /**
    * rowId is not written, so AUTOINCREMENT gives each call a new row. The return is the new row
    * id, or -1 when SQLiteDatabase.insert fails. enabled goes into the favourites column.
    */
   public final long insertContact(ContactDetails contact) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues c = new ContentValues();
        c.put("pic", contact.photo);
        c.put("firstName", contact.firstName);
        c.put("secondName", contact.secondName);
        c.put("phone", contact.phone);
        c.put("secondaryPhone", contact.secondaryPhone);
        c.put("fixedLine", contact.fixedLine);
        c.put("email", contact.email);
        c.put("secondaryEmail", contact.secondaryEmail);
        c.put("fax", contact.fax);
        c.put("category", contact.category);
        c.put("favourites", contact.enabled);
        return db.insert("contact", (String)null, c);
    }

   /**
    * A fresh NameCategory is returned even when no row has this id, with its fields left at their
    * defaults. Because id is the primary key, the loop body runs at most once.
    */
   public final NameCategory getWebsiteById(String str) {
        NameCategory website = new NameCategory();

        Cursor c = this.getReadableDatabase().rawQuery("SELECT * FROM website where id = ?", new String[]{str});
        if (c != null) {
            while(c.moveToNext()) {
                website.rowId = c.getInt(0);
                String value = c.getString(1);
                website.name = value;
                value = c.getString(3);
                website.category = value;
            }
        }
        c.close();
        return website;
    }
   /**
    * As with getWebsiteById, an unknown id yields an AccountCredentials whose fields were never
    * set.
    */
   public final AccountCredentials getEmailById(String str) {
        AccountCredentials email = new AccountCredentials();
        Cursor c = this.getReadableDatabase().rawQuery("SELECT * FROM email where id = ?", new String[]{str});
        if (c != null) {
            while(c.moveToNext()) {
                email.rowId = c.getInt(0);
                String value = c.getString(1);
                email.name = value;
                value = c.getString(2);
                email.email = value;
                email.password = c.getString(3);
                value = c.getString(4);
                email.securityQuestion1 = value;
                value = c.getString(5);
                email.securityAnswer1 = value;
                value = c.getString(6);
                email.securityQuestion2 = value;
                value = c.getString(7);
                email.securityAnswer2 = value;
                value = c.getString(8);
                email.hint = value;
                value = c.getString(9);
                email.category = value;
            }
        }
        c.close();
        return email;
    }

    /**
     * An unknown id yields a ContactDetails with default fields. Column positions match
     * getContacts.
     */
    public final ContactDetails getContactById(String str) {
        ContactDetails contact = new ContactDetails();
        Cursor c = this.getReadableDatabase().rawQuery("SELECT * FROM contact where id = ?", new String[]{str});
        if (c != null) {
            while(c.moveToNext()) {
                contact.rowId = c.getInt(0);
                contact.photo = c.getBlob(1);
                String value = c.getString(2);
                contact.firstName = value;
                value = c.getString(3);
                contact.secondName = value;
                value = c.getString(4);
                contact.phone = value;
                value = c.getString(5);
                contact.secondaryPhone = value;
                value = c.getString(6);
                contact.fixedLine = value;
                value = c.getString(7);
                contact.email = value;
                value = c.getString(8);
                contact.secondaryEmail = value;
                value = c.getString(9);
                contact.fax = value;
                value = c.getString(10);
                contact.category = value;
                contact.enabled = c.getInt(11) != 0;
            }
        }
      c.close();
        return contact;
    }

    /**
     * Each call adds a new row, since id is left to AUTOINCREMENT.
     */
    public final long insertBirthday(PersonalInfo birthday) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues c = new ContentValues();
        c.put("name", birthday.name);
        c.put("phone", birthday.phone);
        c.put("dob", birthday.dob);
        c.put("age", birthday.age);
        c.put("category", birthday.category);
        c.put("pic", birthday.photo);
        c.put("nickname", birthday.nickname);
      return db.insert("birthday", (String)null, c);
    }

    /**
     * Only name and category are written, so favourites stays null in every row made here.
     */
    public final long insertWebsite(NameCategory website) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues c = new ContentValues();
        c.put("name", website.name);
        c.put("category", website.category);
        return db.insert("website", (String)null, c);
    }

    /**
     * Writes the nine credential fields by column name. Their order does not matter here, only in
     * the positional readers.
     */
    public final long insertEmail(AccountCredentials email) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues c = new ContentValues();
		c.put("name", email.name);
		c.put("email", email.email);
		c.put("password", email.password);
		c.put("question1", email.securityQuestion1);
		c.put("answer1", email.securityAnswer1);
		c.put("question2", email.securityQuestion2);
		c.put("answer2", email.securityAnswer2);
		c.put("hint", email.hint);
		c.put("category", email.category);
		return db.insert("email", (String)null, c);
	}
    public final ArrayList<PersonalInfo> getBirthdays() {
        ArrayList<PersonalInfo> list = new ArrayList<>();
        Cursor c = this.getReadableDatabase().rawQuery("SELECT * FROM birthday", (String[])null);
        if (c != null) {
            while(c.moveToNext()) {
                PersonalInfo birthday = new PersonalInfo();
                birthday.rowId = c.getInt(0);
                String value = c.getString(1);
                birthday.name = value;
                birthday.photo = c.getBlob(2);
                birthday.dob = c.getString(3);
                value = c.getString(4);
                birthday.phone = value;
                value = c.getString(5);
                birthday.category = value;
                // age is read from 7 and nickname from 6 because onCreate puts age last. The order
                // of these two reads has no effect.
                birthday.age = c.getString(7);
                value = c.getString(6);
                birthday.nickname = value;
                list.add(birthday);
            }
        }
      c.close();
        return list;
    }

    /**
     * Same positions as getBirthdays. An unknown id gives a PersonalInfo with default fields.
     */
    public final PersonalInfo getBirthdayById(String str) {
        PersonalInfo birthday = new PersonalInfo();
       Cursor c = this.getReadableDatabase().rawQuery("SELECT * FROM birthday where id = ?", new String[]{str});
      if (c != null) {
            while(c.moveToNext()) {
                birthday.rowId = c.getInt(0);
                String value = c.getString(1);
                birthday.name = value;
                birthday.photo = c.getBlob(2);
                value = c.getString(3);
                birthday.dob = value;
                value = c.getString(4);
                birthday.phone = value;
                value = c.getString(5);
                birthday.category = value;
               birthday.age = c.getString(7);
                value = c.getString(6);
                birthday.nickname = value;
            }
        }
      c.close();
      return birthday;
    }

   // Overwrites the current database file with the backup, then inserts the records that existed before the import.
   // The file is first copied aside, and put back when the import fails.
   public final void importDatabase(String backup_path, View view) {
String currentDB = this.context.getDatabasePath("meBook").toString();
      // The "-previous" file sits beside the database. Success deletes it, and failure copies it
      // back through putBack.
      File previousDB = new File(currentDB + "-previous");
      // Tells putBack whether there is a copy to restore. It stays false when the backup cannot be
      // opened, so a failure at that point only closes the helper.
      boolean copiedAside = false;

      // All four tables are read while the current file is still intact, because it is overwritten
      // below. These lists are the only copy of the records re-inserted afterwards. A query that
      // throws here does so outside the try, before anything is changed.
      ArrayList<ContactDetails> contacts = getContacts();
      ArrayList<PersonalInfo> birthday = getBirthdays();
      ArrayList<NameCategory> websites = getWebsites();
      ArrayList<AccountCredentials> emails = getEmails();

       try {
          File backupDB = new File(backup_path);
          // Opened before close(), so a missing backup path throws FileNotFoundException while the
          // current database is still untouched.
          FileInputStream fis =new FileInputStream(backupDB);
          // Closed first, so that no open connection of this helper reads the file while the backup replaces it.
          this.close();
          // copyFile truncates any "-previous" file left from an earlier attempt before writing.
          copyFile(new File(currentDB), previousDB);
          copiedAside = true;
                // FileOutputStream truncates the database file, so until this loop ends the file
                // holds only part of the backup. For example, a 2,500-byte backup is written as
                // 1024, 1024 and 452 bytes, then read returns -1 and the loop stops.
                OutputStream output = new FileOutputStream(currentDB);
          byte[] buffer = new byte[1024];
          int length;
          while ((length = fis.read(buffer)) > 0)
             output.write(buffer, 0, length);
          output.flush();
          output.close();
             fis.close();
          // Opening the copy fails on a backup that this helper cannot open, before anything is inserted.
          this.getWritableDatabase();

            // A single ContactDetails is reused for every record. insertContact copies its fields
            // into new ContentValues on each call, so overwriting them on the next pass leaves
            // earlier rows alone. rowId is set but never written, so each saved contact gets a new
            // id after the backup's own rows. A record present in both sets ends up as two rows.
            ContactDetails cd = new ContactDetails();
            for (int in=0;in<contacts.size();in++) {
                cd.rowId = contacts.get(in).rowId;
                cd.setFirstName(contacts.get(in).firstName);
                cd.setSecondName(contacts.get(in).secondName);
                cd.setPhone(contacts.get(in).phone);
                cd.setSecondaryPhone(contacts.get(in).secondaryPhone);
                cd.setFixedLine(contacts.get(in).fixedLine);
                cd.setEmail(contacts.get(in).email);
                cd.setSecondaryEmail(contacts.get(in).secondaryEmail);
                cd.setFax(contacts.get(in).fax);
                cd.setCategory(contacts.get(in).category);
              cd.enabled = contacts.get(in).enabled;
              cd.photo= contacts.get(in).photo;
              this.insertContact(cd);
            }
         // The same reuse applies to birthdays. photo is assigned directly because no setter is
         // called for it.
         PersonalInfo pi = new PersonalInfo();
         for ( int bd = 0;bd < birthday.size();bd++) {
            pi.rowId = birthday.get(bd).rowId;
            pi.setName(birthday.get(bd).name);
            pi.photo = birthday.get(bd).photo;
            pi.setDob(birthday.get(bd).dob);
            pi.setPhone( birthday.get(bd).phone);
          pi.setCategory(birthday.get(bd).category);

            pi.setAge(birthday.get(bd).age);
             pi.setNickname( birthday.get(bd).nickname);
            this.insertBirthday(pi);
         }
         // Websites are inserted inline with the same two columns insertWebsite writes.
         // getWritableDatabase hands back the already open database on each pass.
         for (int ws=0;ws< websites.size();ws++) {
            String name = websites.get(ws).name;
            String category = websites.get(ws).category;
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cval = new ContentValues();
            cval.put("name", name);
            cval.put("category", category);
            db.insert("website", (String) null, cval);
         }

         // One AccountCredentials is reused, as with contacts. Each insertEmail call copies the
         // fields before the next pass overwrites them.
         AccountCredentials acc = new AccountCredentials();
            for (int em=0;em<emails.size();em++) {
              acc.rowId = emails.get(em).rowId;
              acc.setName( emails.get(em).name);
            acc.setEmail(emails.get(em).email);
             acc.setPassword( emails.get(em).password);
            acc.setSecurityQuestion1( emails.get(em).securityQuestion1);
             acc.setSecurityAnswer1( emails.get(em).securityAnswer1);
             acc.setSecurityQuestion2( emails.get(em).securityQuestion2);
             acc.setSecurityAnswer2( emails.get(em).securityAnswer2);
             acc.setHint( emails.get(em).hint);
             acc.setCategory( emails.get(em).category);
                this.insertEmail(acc);
            }

              // Reached only after every insert loop finishes. The boolean from delete is ignored,
              // so a leftover file is overwritten by the next import's copyFile.
              previousDB.delete();
              Snackbar.make(view, "Import Completed", Snackbar.LENGTH_LONG).show();
         }
         catch (Exception eas) {
              // Catching Exception covers the copy's IOException as well as a failure to open the
              // replaced file. putBack restores the old file only when copiedAside is true.
              putBack(copiedAside, previousDB, currentDB);
              Snackbar.make(view, "Unable to import database. Retry", Snackbar.LENGTH_LONG).show();
              eas.printStackTrace();
       }

   }
   /**
    * Follows the same steps as the path-based overload, but reads the backup through the
    * descriptor's FileDescriptor. Here the records are read before the path is resolved, which
    * changes nothing because neither step writes.
    */
   public final void importDatabase(Context context, ParcelFileDescriptor parcelFileDescriptor, View view) {

      ArrayList<ContactDetails> contacts = getContacts();
      ArrayList<PersonalInfo> birthday = getBirthdays();
      ArrayList<NameCategory> websites = getWebsites();
      ArrayList<AccountCredentials> emails = getEmails();

     String currentDB = this.context.getDatabasePath("meBook").toString();
      // As above: the file is copied aside, and put back when the import fails.
      File previousDB = new File(currentDB + "-previous");
      boolean copiedAside = false;
      try {
        // Created before close(), so a failure here leaves the database open and unchanged, with
        // copiedAside still false.
        FileInputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
            this.close();
            copyFile(new File(currentDB), previousDB);
            copiedAside = true;
            OutputStream output = new FileOutputStream(currentDB);
            byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) > 0)
            output.write(buffer, 0, length);
            output.flush();
            output.close();
            inputStream.close();
            // As in the other overload, this open must succeed on the replaced file before any
            // saved record goes in.
            this.getWritableDatabase();

         // The object is reused per record, and rowId is never written, exactly as in the
         // path-based loop.
         ContactDetails cd = new ContactDetails();
         for (int in=0;in<contacts.size();in++) {
            cd.rowId = contacts.get(in).rowId;
            cd.setFirstName(contacts.get(in).firstName);
            cd.setSecondName(contacts.get(in).secondName);
            cd.setPhone(contacts.get(in).phone);
            cd.setSecondaryPhone(contacts.get(in).secondaryPhone);
            cd.setFixedLine(contacts.get(in).fixedLine);
            cd.setEmail(contacts.get(in).email);
            cd.setSecondaryEmail(contacts.get(in).secondaryEmail);
            cd.setFax(contacts.get(in).fax);
            cd.setCategory(contacts.get(in).category);
            cd.enabled = contacts.get(in).enabled;
            cd.photo= contacts.get(in).photo;
            this.insertContact(cd);
         }
         PersonalInfo pi = new PersonalInfo();
         for ( int bd = 0;bd < birthday.size();bd++) {
            pi.rowId = birthday.get(bd).rowId;
            pi.setName(birthday.get(bd).name);
            pi.photo = birthday.get(bd).photo;
            pi.setDob(birthday.get(bd).dob);
            pi.setPhone( birthday.get(bd).phone);
            pi.setCategory(birthday.get(bd).category);

            pi.setAge(birthday.get(bd).age);
            pi.setNickname( birthday.get(bd).nickname);
            this.insertBirthday(pi);
         }
         for (int ws=0;ws< websites.size();ws++) {
            String name = websites.get(ws).name;
            String category = websites.get(ws).category;
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cval = new ContentValues();
            cval.put("name", name);
            cval.put("category", category);
            db.insert("website", (String) null, cval);
         }

         AccountCredentials acc = new AccountCredentials();
         for (int em=0;em<emails.size();em++) {
            acc.rowId = emails.get(em).rowId;
            acc.setName( emails.get(em).name);
            acc.setEmail(emails.get(em).email);
            acc.setPassword( emails.get(em).password);
            acc.setSecurityQuestion1( emails.get(em).securityQuestion1);
            acc.setSecurityAnswer1( emails.get(em).securityAnswer1);
            acc.setSecurityQuestion2( emails.get(em).securityQuestion2);
            acc.setSecurityAnswer2( emails.get(em).securityAnswer2);
            acc.setHint( emails.get(em).hint);
            acc.setCategory( emails.get(em).category);
            this.insertEmail(acc);
         }

         // Only a run that got through every insert loop deletes the set-aside copy.
         previousDB.delete();
         Snackbar.make(view, "Import Completed", Snackbar.LENGTH_LONG).show();
      }
      catch (Exception eas) {
         // Restores the old file when the copy was made. The failure message is shown whether or
         // not the restore works.
         putBack(copiedAside, previousDB, currentDB);
         Snackbar.make(view, "Unable to import database. Retry", Snackbar.LENGTH_LONG).show();
         eas.printStackTrace();
      }

   }

   // After a failed import, closes the helper and copies the database file that was copied aside back in place.
   private void putBack(boolean copiedAside, File previousDB, String currentDB) {
      // Closing first drops any connection opened on the replaced file, such as the one
      // getWritableDatabase opened before an insert threw, so the restore does not write under an
      // open handle. If copyFile throws, the "-previous" file stays on disk and the error is only
      // printed.
      this.close();
      try {
         if (copiedAside) {
            copyFile(previousDB, new File(currentDB));
            previousDB.delete();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   private static void copyFile(File from, File to) throws IOException {
      // try-with-resources closes both streams even when a read or write throws. The target is
      // truncated on open, so an empty source leaves an empty target, because the first read
      // returns -1.
      try (InputStream input = new FileInputStream(from); OutputStream output = new FileOutputStream(to)) {
         byte[] buffer = new byte[1024];
         int length;
         while ((length = input.read(buffer)) > 0)
            output.write(buffer, 0, length);
      }
   }
}
