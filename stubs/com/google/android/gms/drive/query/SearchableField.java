// Stand-in for the Drive searchable fields: which metadata value a filter compares.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public final class SearchableField {

    public static final SearchableField MIME_TYPE = new SearchableField();

    private SearchableField() {
    }

    String valueOf(Metadata metadata) {
        return metadata.getMimeType();
    }
}
