// Stand-in for the Drive list adapter: shows the items of the appended data buffers; clear() releases them.
package com.google.android.gms.drive.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.gms.common.data.DataBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Concatenates appended data buffers into one list: positions run through each buffer in append
 * order, each row shows the item's string in android.R.id.text1, and clear() releases every
 * buffer.
 */
public class DataBufferAdapter<T> extends BaseAdapter {

    private final Context context;
    private final int resource;
    private final List<DataBuffer<T>> buffers = new ArrayList<DataBuffer<T>>();

    public DataBufferAdapter(Context context, int resource) {
        this.context = context;
        this.resource = resource;
    }

    public Context getContext() {
        return context;
    }

    public void append(DataBuffer<T> buffer) {
        buffers.add(buffer);
        notifyDataSetChanged();
    }

    public void clear() {
        for (DataBuffer<T> buffer : buffers) {
            buffer.release();
        }
        buffers.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (DataBuffer<T> buffer : buffers) {
            count += buffer.getCount();
        }
        return count;
    }

    @Override
    public T getItem(int position) {
        for (DataBuffer<T> buffer : buffers) {
            if (position < buffer.getCount()) {
                return buffer.get(position);
            }
            position -= buffer.getCount();
        }
        throw new IndexOutOfBoundsException("No item at " + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(resource, parent, false);
        TextView text = (TextView) view.findViewById(android.R.id.text1);
        text.setText(String.valueOf(getItem(position)));
        return view;
    }
}
