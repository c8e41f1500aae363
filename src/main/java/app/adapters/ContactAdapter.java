/*
 * Shows each ContactDetails entry as a row with first name, phone number and photo, plus two icons
 * that pass the phone number to other apps. Binding takes one path per row: set the texts, load
 * the photo with Glide, apply the bold asset font, then install three click handlers. A row tap
 * calls the listener with 2 and afterwards stores the rowId as text in the shared
 * AppConstants.contactId. The message icon opens an sms: URI with ACTION_VIEW, and the call icon
 * opens a tel: URI with ACTION_DIAL; both read the phone from the list at click time.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ResourceIds;
import app.contact.model.ContactDetails;
import app.state.AppConstants;

import com.Fenrovo.abhishek.organizer.R;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public final class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<ContactDetails> contactsList;

    public ContactAdapter(List<ContactDetails> contactsList, ContactAdapter.ContactClickListener listner) {
        this.contactsList = contactsList;
        this.listener = listner;
        callback = listener;
    }

    /**
     * Both fields refer to the object passed to the constructor; the row click reads callback and
     * skips it when it is null.
     */
    public final ContactClickListener listener;
    public final ContactAdapter.ContactClickListener callback;

    public static final class ContactViewHolder extends RecyclerView.ViewHolder {
        public ContactViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_row_view, parent, false);
        return new ContactAdapter.ContactViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((TextView) holder.itemView.findViewById(ResourceIds.txt_user_name)).setText(contactsList.get(position).firstName);
        ((TextView) holder.itemView.findViewById(ResourceIds.txt_user_phone)).setText(contactsList.get(position).phone);
        // The photo view is found under the id img_birthday within this row's layout.
        Glide.with(holder.itemView.getContext()).asBitmap().load(contactsList.get(position).photo).into((CircleImageView) holder.itemView.findViewById(ResourceIds.img_birthday));

        ((TextView) holder.itemView.findViewById(ResourceIds.txt_user_name))
                .setTypeface(Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/comicneue_bold.ttf"));
        ((TextView) holder.itemView.findViewById(ResourceIds.txt_user_phone))
                .setTypeface(Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/comicneue_bold.ttf"));

        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                // Passes the fixed value 2, not the row position.
                callback.onContactClick(2);
            }
            // Set after the callback returns, so the callback cannot read this row's id from
            // AppConstants.contactId.
            AppConstants.contactId = "" + contactsList.get(position).rowId;
        });
        ((ImageView) holder.itemView.findViewById(ResourceIds.img_user_adapter_msg)).setOnClickListener(v -> {
            Context context = holder.itemView.getContext();
            // The number is appended as it is, so a phone of 12345 yields sms:12345.
            String number = contactsList.get(position).phone;
            context.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + number)));
        });
        ((ImageView) holder.itemView.findViewById(ResourceIds.img_user_adapter_call)).setOnClickListener(v -> {
            Context context = holder.itemView.getContext();
            String number = contactsList.get(position).phone;
            // ACTION_DIAL only fills the number into the dialer and the user still starts the
            // call, so no call permission is involved.
            context.startActivity(
                    new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        });
    }

    @Override
    public int getItemCount() {
        return contactsList.size();
    }

    public interface ContactClickListener {
        public void onContactClick(int pos);
    }
}
