/*
 * Lists database backups stored on Google Drive and imports the one the user picks. queryFiles
 * asks Drive for files whose MIME type is "application/db" and appends the returned metadata
 * buffer to the list adapter built in onCreate; a failed query shows a message and closes the
 * activity. Picking an entry calls onDriveIdSelected, which opens that file read-only, passes its
 * file descriptor to the database helper's import and then discards the opened contents. onStop
 * empties the adapter.
 */
package com.Fenrovo.abhishek.organizer.Utilitys.Backup;

import app.database.MeBookDatabaseHelper;
import app.ui.listeners.DriveIdAdapter;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ListView;

import com.Fenrovo.abhishek.organizer.R;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.drive.widget.DataBufferAdapter;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

public class ImportDrive extends BaseActivity implements DriveIdAdapter.DriveIdCallback {
    /**
     * Built in onCreate and filled only by queryFiles, so it must exist before a query succeeds.
     */
    public DataBufferAdapter<Metadata> adapter;

    /**
     * Built from the application context in onCreate; onDriveIdSelected uses it to write the
     * chosen Drive file into the local database.
     */
    public MeBookDatabaseHelper importHelper;

    @Override
    public void queryFiles()
    {
        // Query the files whose mime type is "application/db"
        Query query = new Query.Builder()
                .addFilter(Filters.eq(SearchableField.MIME_TYPE, "application/db"))
                .build();

        // Passing the activity to the listeners below scopes them to its lifecycle, so a result
        // that arrives after the activity stops is not delivered.
        Task<MetadataBuffer> queryTask = getDriveResourceClient().query(query);
        // Results arrive asynchronously, and append redraws the list. onStop clears the same list.
        queryTask.addOnSuccessListener(this, new OnSuccessListener<MetadataBuffer>() {
            @Override
            public void onSuccess(MetadataBuffer buffer) {
                adapter.append(buffer);
            }
        });
        queryTask.addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failed query logs the error, shows the query_failed text and finishes the
                // activity, leaving no list to pick from.
                Log.e("QueryFiles", "Error retrieving files", e);
                showMessage(getString(R.string.query_failed));
                finish();
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_files);

        ListView list = (ListView) findViewById(R.id.listViewResults);

         importHelper=new MeBookDatabaseHelper(getApplicationContext());
        // The activity serves as both the adapter's context and the DriveIdCallback that receives
        // each selection.
        adapter =new DriveIdAdapter(this,this);

        list.setAdapter(adapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each buffer collected by queryFiles is released as the list is cleared, so no entry
        // stays after the activity stops.
        adapter.clear();


    }

    /**
     * selection of DriveId
     *
     */
    @Override
    public void onDriveIdSelected(final DriveFile file) {
        Log.d("spin time "," Import Adapter 1");

        // continueWithTask runs the import only after the open completes and returns the discard
        // task; getResult sits outside the try, so a failed open throws out of the continuation
        // and reaches the failure listener below instead of the catch.
        getDriveResourceClient().openFile(file, DriveFile.MODE_READ_ONLY).continueWithTask(task -> {
                        DriveContents driveContents = task.getResult();
                        try {
                            // Closed contents stop the import with an exception, which the catch
                            // below reports like any other failure.
                            ParcelFileDescriptor parcelFileDescriptor = driveContents.getParcelFileDescriptor();
                            // The import receives the activity, the read-only descriptor and the
                            // backup layout's view.
                            importHelper.importDatabase(ImportDrive.this, parcelFileDescriptor,findViewById(R.id.layout_backup_files));
                        }
                        catch (Exception e)
                        {
                            // Catching here keeps the chain going, so discardContents still
                            // releases the contents after a failed import.
                            e.printStackTrace();
                            Snackbar.make(getWindow().getDecorView().getRootView(),
                                    "Error on import", Snackbar.LENGTH_LONG).show();
                        }

                        // Release the opened contents
                        return getDriveResourceClient().discardContents(driveContents);
                }).addOnFailureListener(new OnFailureListener() {
            // Reached when opening or discarding fails; a failed import inside the try does not
            // get here.
            @Override
            public void onFailure(Exception e) {
                Log.e("QueryFiles", "Unable to read contents", e);
                Snackbar.make(getWindow().getDecorView().getRootView(),
                        "Error on import", Snackbar.LENGTH_LONG).show();

            }
        });
    }
}
