// Stand-in for Drive file metadata: title, MIME type and id of one stored file.
package com.google.android.gms.drive;

public class Metadata {

    private final String title;
    private final String mimeType;
    private final DriveId driveId;

    Metadata(String title, String mimeType, DriveId driveId) {
        this.title = title;
        this.mimeType = mimeType;
        this.driveId = driveId;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    public DriveId getDriveId() {
        return driveId;
    }

    @Override
    public String toString() {
        return title;
    }
}
