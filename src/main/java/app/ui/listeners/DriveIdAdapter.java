/*
 * Lists Drive metadata entries as single-line text rows and reports a tapped entry to a callback
 * as a Drive file. The data buffer comes from the base adapter, each row shows the entry's title,
 * and the tap handler built for that row captures the entry, so the callback gets the file of the
 * row actually tapped.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.database.MeBookDatabaseHelper;

import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.widget.DataBufferAdapter;

public class DriveIdAdapter extends DataBufferAdapter<Metadata> {

	/**
	 * Implemented by the screen that opens or restores the selected file.
	 */
	public interface DriveIdCallback {
		void onDriveIdSelected(DriveFile file);
	}

	public final DriveIdCallback callback;

	public DriveIdAdapter(Context context, DriveIdCallback callback) {
		super(context, android.R.layout.simple_list_item_1);
		this.callback = callback;
	}

	@Override public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new view is inflated only when the list has none to reuse, and its
		// text and click handler are then overwritten for the current position.
		if (convertView == null) {
			convertView = View.inflate(getContext(), android.R.layout.simple_list_item_1, null);
		}

		final Metadata item = getItem(position);

		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		title.setText(item.getTitle());
		new MeBookDatabaseHelper(convertView.getContext());
		// The listener sits on the title text view, so only taps on the text reach the callback; a
		// new listener replaces the old one each time a row is reused.
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// only files can be opened here, folders are rejected
				callback.onDriveIdSelected(item.getDriveId().asDriveFile());
			}
		});

		return convertView;
	}
}
