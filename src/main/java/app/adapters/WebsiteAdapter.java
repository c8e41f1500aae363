/*
 * Shows each NameCategory entry as a row with its name and category, plus three actions: open,
 * edit and delete. A tap on the row asks for confirmation in an AlertDialog; on Yes it treats the
 * entry's name as a web address and opens it with ACTION_VIEW. The edit icon calls onItemEdit and
 * then stores the rowId as text in the shared AppConstants.websiteId, while the delete icon passes
 * the rowId straight to onItemDelete. The adapter does not change its own list on delete, so a
 * removed row disappears only if the caller updates the list and notifies the adapter.
 */
package app.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ResourceIds;
import app.contact.model.NameCategory;
import app.state.AppConstants;

import com.Fenrovo.abhishek.organizer.R;

import java.util.List;

public final class WebsiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<NameCategory> websiteList;
    public final WebsiteActionListener listener;
    /**
     * Same object as listener; edit and delete read this field and do nothing through it when it
     * is null.
     */
    public final WebsiteActionListener callback;

    public WebsiteAdapter(List<NameCategory> list, WebsiteActionListener listner){
         websiteList = list;
         listener = listner;
         callback = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.website_row_view,parent, false);
        return new WebsiteAdapter.WebsiteViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(ResourceIds.txt_website_name)).setText(websiteList.get(position).name);
        ((TextView) holder.itemView.findViewById(ResourceIds.txt_website_category)).setText(websiteList.get(position).category);
        ((TextView) holder.itemView.findViewById(ResourceIds.txt_website_name))
                .setTypeface(Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/comicneue_bold.ttf"));
        ((TextView) holder.itemView.findViewById(ResourceIds.txt_website_category))
                .setTypeface(Typeface.createFromAsset(holder.itemView.getContext().getAssets(), "fonts/comicneue_bold.ttf"));
        holder.itemView.setOnClickListener(v -> {
            Context context = holder.itemView.getContext();
            // A new dialog is built on every tap, using the row view's context.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
            builder.setTitle("Redirect");
            builder.setMessage("Are you sure you want to visit website");
            builder.setPositiveButton("Yes", (dialog, which) -> {{
                // The address comes from the name field and is read when Yes is pressed.
                String url = websiteList.get(position).name;
                // Add a scheme when the address has none
                if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://"))
                    url = "https://" + url;
                Intent webIntent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
                context.startActivity(webIntent);
            }});
            // The empty handler still closes the dialog, since AlertDialog buttons dismiss it by
            // default.
            builder.setNegativeButton("No", (dialog, which) -> {

            });
            AlertDialog dialog = builder.create();
            dialog.show();
        });
        ((ImageView) holder.itemView.findViewById(ResourceIds.img_website_edit)).setOnClickListener(v -> {
            if(callback != null){
                callback.onItemEdit();
            }
            // Written after onItemEdit returns, so the listener cannot read this row's id during
            // that call.
            AppConstants.websiteId = "" + websiteList.get(position).rowId;
        });

        ((ImageView) holder.itemView.findViewById(ResourceIds.img_website_delete)).setOnClickListener(v -> {
            if(callback != null){
                // Deletion goes by the rowId argument alone and leaves AppConstants.websiteId
                // untouched.
                callback.onItemDelete(websiteList.get(position).rowId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return websiteList.size();
    }

    public static final class WebsiteViewHolder extends RecyclerView.ViewHolder {
        public WebsiteViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface WebsiteActionListener {
        void onItemDelete(int rowId);
        void onItemEdit();
    }
}
