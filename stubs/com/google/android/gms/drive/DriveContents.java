// Stand-in for Drive file contents: a local file that can be written (new contents) or read (opened file) until closed.
package com.google.android.gms.drive;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DriveContents {

    private static final String CLOSED = "Contents have been closed, cannot access the output stream.";

    private final File file;
    private final boolean temporary;
    private OutputStream out;
    private boolean closed;

    DriveContents(File file, boolean temporary) {
        this.file = file;
        this.temporary = temporary;
    }

    /**
     * Unlike the real class, the open mode is not checked, so opened files also give a stream,
     * which overwrites the stored file.
     */
    public OutputStream getOutputStream() {
        if (closed) {
            throw new IllegalStateException(CLOSED);
        }
        if (out == null) {
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException("Cannot write contents file " + file, e);
            }
        }
        return out;
    }

    public ParcelFileDescriptor getParcelFileDescriptor() {
        if (closed) {
            throw new IllegalStateException(CLOSED);
        }
        try {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            throw new IllegalStateException("Cannot open contents file " + file, e);
        }
    }

    File file() {
        return file;
    }

    boolean isClosed() {
        return closed;
    }

    // Closes the stream; a never-committed temporary file is deleted unless keepFile is set.
    void close(boolean keepFile) throws IOException {
        closed = true;
        if (out != null) {
            out.close();
            out = null;
        }
        if (temporary && !keepFile) {
            file.delete();
        }
    }
}
