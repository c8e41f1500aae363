// Stand-in for the Drive searchable fields: which metadata value a filter compares.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public final class SearchableField {

    public static final SearchableField MIME_TYPE = new SearchableField(false);
    public static final SearchableField TITLE = new SearchableField(true);

    private final boolean title;

    private SearchableField(boolean title) {
        this.title = title;
    }

    String valueOf(Metadata metadata) {
        return title ? metadata.getTitle() : metadata.getMimeType();
    }
}
