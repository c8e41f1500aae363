// Stand-in for the Drive resource client: stores files in a local folder as <id>.bin (bytes) and <id>.properties (title, MIME type).
package com.google.android.gms.drive;

import com.google.android.gms.drive.query.Query;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

/**
 * Each method returns an already finished task, whereas the real client's tasks complete later.
 */
public class DriveResourceClient {

    private static final String ROOT_ID = "root";
    private static final String BIN = ".bin";
    private static final String PROPS = ".properties";

    private final File folder;

    DriveResourceClient(File folder) {
        this.folder = folder;
    }

    public Task<DriveFolder> getRootFolder() {
        return Tasks.forResult(new DriveFolder(new DriveId(ROOT_ID, true)));
    }

    public Task<DriveContents> createContents() {
        try {
            File tmp = File.createTempFile("contents", ".tmp", folder);
            return Tasks.forResult(new DriveContents(tmp, true));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /**
     * The parent folder is ignored, unlike on Drive: each new file is stored flat in the one local
     * folder under a random UUID.
     */
    public Task<DriveFile> createFile(DriveFolder parent, MetadataChangeSet changeSet, DriveContents contents) {
        if (contents.isClosed()) {
            return Tasks.forException(new IllegalStateException("Contents have already been closed."));
        }
        String id = UUID.randomUUID().toString();
        try {
            contents.close(true);
            File bin = new File(folder, id + BIN);
            if (!contents.file().renameTo(bin)) {
                throw new IOException("Cannot store contents as " + bin);
            }
            Properties props = new Properties();
            props.setProperty("title", changeSet.title() != null ? changeSet.title() : "");
            props.setProperty("mimeType", changeSet.mimeType() != null ? changeSet.mimeType() : "");
            OutputStream out = new FileOutputStream(new File(folder, id + PROPS));
            try {
                props.store(out, "Drive stand-in metadata");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new DriveFile(new DriveId(id, false)));
    }

    public Task<MetadataBuffer> query(Query query) {
        File[] files = folder.listFiles();
        if (files == null) {
            return Tasks.forException(new IOException("Cannot list Drive folder " + folder));
        }
        Arrays.sort(files);
        List<Metadata> found = new ArrayList<Metadata>();
        try {
            for (File f : files) {
                String name = f.getName();
                if (!name.endsWith(PROPS)) {
                    continue;
                }
                Properties props = new Properties();
                InputStream in = new FileInputStream(f);
                try {
                    props.load(in);
                } finally {
                    in.close();
                }
                String id = name.substring(0, name.length() - PROPS.length());
                Metadata m = new Metadata(props.getProperty("title"), props.getProperty("mimeType"), new DriveId(id, false));
                if (query == null || query.matches(m)) {
                    found.add(m);
                }
            }
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new MetadataBuffer(found));
    }

    /**
     * The mode is ignored, unlike in the real client: the contents wrap the stored .bin file
     * itself, so writing to them changes it.
     */
    public Task<DriveContents> openFile(DriveFile file, int mode) {
        File bin = new File(folder, file.getDriveId().id() + BIN);
        if (!bin.isFile()) {
            return Tasks.forException(new FileNotFoundException("No Drive file with id " + file.getDriveId().id()));
        }
        return Tasks.forResult(new DriveContents(bin, false));
    }

    public Task<Void> discardContents(DriveContents contents) {
        try {
            contents.close(false);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(null);
    }
}
