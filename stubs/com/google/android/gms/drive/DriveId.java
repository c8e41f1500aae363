// Stand-in for a Drive id: names a file (or the root folder) in the local Drive folder.
package com.google.android.gms.drive;

public class DriveId {

    private final String id;
    private final boolean folder;

    DriveId(String id, boolean folder) {
        this.id = id;
        this.folder = folder;
    }

    String id() {
        return id;
    }

    public DriveFile asDriveFile() {
        if (folder) {
            throw new IllegalStateException("This DriveId corresponds to a folder. Call asDriveFolder instead.");
        }
        return new DriveFile(this);
    }
}
