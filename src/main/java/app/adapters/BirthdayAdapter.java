/*
 * Fills each RecyclerView row with one PersonalInfo entry's name, age and photo, and reports taps
 * on the row. onCreateViewHolder inflates the row layout. onBindViewHolder looks up each view by
 * id on every bind, applies the bold font from assets, loads the photo through Glide into the
 * circular image and installs the click handler. A tap calls the listener with 2 and only
 * afterwards writes the row's rowId, as text, into the shared AppConstants.birthdayId, so code run
 * inside the callback still sees the earlier value.
 */
package app.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Fenrovo.abhishek.organizer.R;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ResourceIds;
import app.contact.model.PersonalInfo;
import app.state.AppConstants;

import java.util.List;

public final class BirthdayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is held by reference, not copied, so edits to it appear on the next bind, and
     * positions index straight into it.
     */
    public final List<PersonalInfo> birthdayList;

   public final BirthdayClickListener listener;
   /**
    * Holds the same object as listener, and only this field is read by the click handler; a null
    * listener just skips the callback.
    */
   public final BirthdayClickListener callback;

    public BirthdayAdapter(List<PersonalInfo> listBirth, BirthdayClickListener listner){
        birthdayList= listBirth;
        listener = listner;
        callback = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.birthday_row_view, parent, false);
        return new BirthdayAdapter.BirthdayViewHolder((View) itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((TextView) holder.itemView.findViewById(ResourceIds.txt_birthday_name)).setText(birthdayList.get(position).name);
        ((TextView) holder.itemView.findViewById(ResourceIds.txt_birthday_age)).setText(birthdayList.get(position).age);
        ((TextView) holder.itemView.findViewById(ResourceIds.txt_birthday_name))
                .setTypeface(Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/comicneue_bold.ttf"));
        ((TextView) holder.itemView.findViewById(ResourceIds.txt_birthday_age))
                .setTypeface(Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/comicneue_bold.ttf"));
        Glide.with(holder.itemView.getContext()).asBitmap().load(birthdayList.get(position).photo).into((CircleImageView) holder.itemView.findViewById(ResourceIds.img_birthday));

        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                // Passes the fixed value 2, not the row position.
                callback.onBirthdayClick(2);
            }
            // Concatenating with an empty string turns the id into text, so rowId 7 is stored as
            // "7".
            AppConstants.birthdayId = "" + birthdayList.get(position).rowId;
        });
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows, so nothing is bound.
        return birthdayList.size();
    }

    public static final class BirthdayViewHolder extends RecyclerView.ViewHolder {
        public BirthdayViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface BirthdayClickListener {
        void onBirthdayClick(int pos);
    }
}
