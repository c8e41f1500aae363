// Stand-in for a Drive query result: the matching files' metadata; empty once released.
package com.google.android.gms.drive;

import com.google.android.gms.common.data.DataBuffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps its own copy of the given results; release clears that copy, after which the count is
 * zero.
 */
public class MetadataBuffer implements DataBuffer<Metadata> {

    private final List<Metadata> items;

    MetadataBuffer(List<Metadata> items) {
        this.items = new ArrayList<Metadata>(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Metadata get(int i) {
        return items.get(i);
    }

    @Override
    public void release() {
        items.clear();
    }

    @Override
    public Iterator<Metadata> iterator() {
        return items.iterator();
    }
}
