package com.Fenrovo.abhishek.organizer.Utilitys.Backup;

import app.database.MeBookDatabaseHelper;
import app.ui.listeners.DriveIdAdapter;
import a.d.b.b.d.n.q;
import a.d.b.b.e.j;
import a.d.b.b.e.k;
import a.d.b.b.e.n.d_2;
import a.d.b.b.e.o.b;
import a.d.b.b.e.o.c;
import a.d.b.b.e.o.e.p;
import a.d.b.b.e.o.e.r;
import a.d.b.b.e.o.e.v;
import a.d.b.b.e.p.a_2;
import a.d.b.b.h.g.h_2;
import a.d.b.b.l.e_2;
import a.d.b.b.l.g_2;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.ListView;

import com.Fenrovo.abhishek.organizer.R;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Lists the database backup files returned by the Drive query and imports the one the user picks
 * through importHelper. The activity itself receives picks from DriveIdAdapter.
 */
public class ImportDrive extends BaseActivity implements DriveIdAdapter.DriveIdCallback {
    public a_2<j> adapter;

    public MeBookDatabaseHelper importHelper;

    @Override
    public void queryFiles()
    {
        // Query the files whose mime type is "application/db"
        final List<a.d.b.b.e.o.a_2> filters = new ArrayList<a.d.b.b.e.o.a_2>();

        // No spaces and no sort fields; the empty field set is copied into a new list for the
        // query.
        List<String> spaces = Collections.emptyList();
        Set orderByFields = Collections.emptySet();
        d_2 mimeTypeField = c.a_5;
        q.a((Object) mimeTypeField, (Object) "Field may not be null.");
        q.a((Object) "application/db", (Object) "Value may not be null.");
        v comparisonOperator = v.f;
        MetadataBundle bundle = MetadataBundle.h();
        bundle.a(mimeTypeField, "application/db");
        a.d.b.b.e.o.e.c mimeTypeFilter = new a.d.b.b.e.o.e.c<>(comparisonOperator, bundle);
        q.a((Object) mimeTypeFilter, (Object) "Filter may not be null.");
        // Only a filter that is not of type r is added. If none is added, the query runs with an
        // empty filter list.
        if (!((Object) mimeTypeFilter instanceof r)) {
            filters.add(mimeTypeFilter);
        }
        b query = new b(new p(v.g,
                (Iterable<a.d.b.b.e.o.a_2>)
                        filters), null, null, spaces, false, new ArrayList<>(orderByFields), false);

        g_2 task1 = getDriveResourceClient().a(query);
        // Results arrive asynchronously, and the list redraws only when adapter.j is true. onStop
        // walks the same list.
        task1.a(this, new e_2<k>() {
            @Override
            public void a(k buffer) {
                adapter.h.add(buffer);
                if (adapter.j) {
                    adapter.notifyDataSetChanged();
                }

            }
        });
        // A failed query logs the error, shows query_failed and closes the activity.
        task1.a(this, new a.d.b.b.l.d_2() {
            @Override
            public void a(Exception e) {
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
        adapter =new DriveIdAdapter(this,this);

        list.setAdapter(adapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each buffer collected by queryFiles gets a() before the list is cleared, so no entry
        // stays after the activity stops.
        a_2<j> mResultAdapter = adapter;
        for (Object buffer : mResultAdapter.h) {
            ((k) buffer).a();
        }
        mResultAdapter.h.clear();
        if (adapter.j) {
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * selection of DriveId
     *
     */
    @Override
    public void onDriveIdSelected(final h_2 id) {
        Log.d("spin time "," Import Adapter 1");

        // 268435456 opens the file read-only
        getDriveResourceClient().a(id, 268435456).a(task -> {
                        a.d.b.b.e.d_2 driveContents = task.b();
                        try {
                            // A set b flag stops the import with an exception, which the catch
                            // below reports like any other failure.
                            a.d.b.b.h.g.g_2 contents = (a.d.b.b.h.g.g_2) driveContents;
                            if (contents.b) {
                                throw new IllegalStateException("Contents have been closed, cannot access the output stream.");
                            }
                            ParcelFileDescriptor parcelFileDescriptor = contents.a_5.g();
                            importHelper.importDatabase(ImportDrive.this, parcelFileDescriptor,findViewById(R.id.layout_backup_files));
                        }
                        catch (Exception e)
                        {
                            // Import errors are shown but not rethrown, so the opened contents are
                            // still released after the catch.
                            e.printStackTrace();
                            Snackbar.make(getWindow().getDecorView().getRootView(),
                                    "Error on import", Snackbar.LENGTH_LONG).show();
                        }

                        // Release the opened contents
                        return getDriveResourceClient().a(driveContents);
                }).a(new a.d.b.b.l.d_2() {
            @Override
            public void a(Exception e) {
                // Reached when the open or release step fails. The user sees the same message as
                // for a failed import.
                Log.e("QueryFiles", "Unable to read contents", e);
                Snackbar.make(getWindow().getDecorView().getRootView(),
                        "Error on import", Snackbar.LENGTH_LONG).show();

            }
        });
    }
}
