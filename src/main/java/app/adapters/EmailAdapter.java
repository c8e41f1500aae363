/*
 * Lists each AccountCredentials entry as a row showing its email address and name, with an icon
 * for writing to that address. onBindViewHolder sets both texts and the bold asset font, then
 * installs two click handlers. A row tap first stores the row's rowId as text in the shared
 * AppConstants.emailId, then calls onEmailSelected, so the listener can read the selected id
 * during the callback. The mail icon builds a mailto URI from the address and offers it through a
 * chooser.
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

import com.Fenrovo.abhishek.organizer.R;

import app.ResourceIds;
import app.contact.model.AccountCredentials;
import app.state.AppConstants;

import java.util.List;

public final class EmailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<AccountCredentials> emailList;
    public final EmailClickListener listener;
    /**
     * Same object as listener; the row click reads this field and skips the call when it is null.
     */
    public final EmailClickListener callback;

    public EmailAdapter(List<AccountCredentials> list, EmailClickListener listner) {
        super();
        emailList = list;
        listener = listner;
        callback = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.email_row_view, parent, false);
        return new EmailAdapter.EmailViewHolder((View) itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((TextView) holder.itemView.findViewById(ResourceIds.txt_email_id)).setText(emailList.get(position).email);
        ((TextView) holder.itemView.findViewById(ResourceIds.txt_email_name)).setText(emailList.get(position).name);
        ((TextView) holder.itemView.findViewById(ResourceIds.txt_email_id))
                .setTypeface(Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/comicneue_bold.ttf"));
        ((TextView) holder.itemView.findViewById(ResourceIds.txt_email_name))
                .setTypeface(Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/comicneue_bold.ttf"));

        holder.itemView.setOnClickListener(v -> {

            // This step has to run before the callback, because onEmailSelected takes no argument
            // and the id reaches the listener only through AppConstants.emailId.
            AppConstants.emailId = "" + emailList.get(position).rowId;
            if (callback != null) {
                callback.onEmailSelected();
            }
        });

        ((ImageView) holder.itemView.findViewById(ResourceIds.img_email_email)).setOnClickListener(v -> {
            Context context = holder.itemView.getContext();
            context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", emailList.get(position).email, null)), "Send email..."));
        });
    }

    @Override
    public int getItemCount() {
        return emailList.size();
    }

    public static final class EmailViewHolder extends RecyclerView.ViewHolder {
        public EmailViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface EmailClickListener {
        void onEmailSelected();
    }

}
