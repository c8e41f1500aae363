// Stand-in for the data-buffer interface: an iterable, releasable list of results.
package com.google.android.gms.common.data;

public interface DataBuffer<T> extends Iterable<T> {

    int getCount();

    T get(int i);

    void release();
}
