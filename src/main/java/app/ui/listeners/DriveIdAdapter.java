package app.ui.listeners;

import a.d.b.b.e.j;
import a.d.b.b.e.p.a_2;
import a.d.b.b.h.g.h_2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.database.MeBookDatabaseHelper;

import com.google.android.gms.drive.DriveId;

public class DriveIdAdapter extends a_2<j> {

	public interface DriveIdCallback {
		void onDriveIdSelected(h_2 driveId);
	}

	public final DriveIdCallback callback;

	public DriveIdAdapter(Context context, DriveIdCallback callback) {
		super(context, android.R.layout.simple_list_item_1);
		this.callback = callback;
	}

	@Override public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is recycled; a recycled row gets a new click listener
		// below.
		if (convertView == null) {
			convertView = View.inflate(e, android.R.layout.simple_list_item_1, null);
		}

		final j item = getItem(position);

		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		title.setText(item.b());
		new MeBookDatabaseHelper(convertView.getContext());
		// item is captured per bind, so a recycled row always opens the entry at its current
		// position.
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DriveId driveId = item.a();
				// only files can be opened here, folders are rejected
				if (driveId.h == 1) {
					throw new IllegalStateException("This DriveId corresponds to a folder. Call asDriveFolder instead.");
				}
				callback.onDriveIdSelected(new h_2(driveId));
			}
		});

		return convertView;
	}
}
