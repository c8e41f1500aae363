// Stand-in for a Drive query: a file matches when it passes every added filter.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

import java.util.ArrayList;
import java.util.List;

public class Query {

    private final List<Filter> filters;

    private Query(List<Filter> filters) {
        this.filters = filters;
    }

    /**
     * This method is absent from the real Query, which leaves matching to the Drive service.
     */
    public boolean matches(Metadata metadata) {
        for (Filter f : filters) {
            if (!f.matches(metadata)) {
                return false;
            }
        }
        return true;
    }

    public static class Builder {
        private final List<Filter> filters = new ArrayList<Filter>();

        public Builder addFilter(Filter f) {
            filters.add(f);
            return this;
        }

        public Query build() {
            return new Query(new ArrayList<Filter>(filters));
        }
    }
}
