// Stand-in for a Drive folder handle: only the root of the local Drive folder exists.
package com.google.android.gms.drive;

public class DriveFolder {

    private final DriveId driveId;

    DriveFolder(DriveId driveId) {
        this.driveId = driveId;
    }

    public DriveId getDriveId() {
        return driveId;
    }
}
