/*
 * Feeds a RecyclerView with one tappable tile per entry in the home list, showing each entry's
 * title in a bundled bold font and an icon loaded through Glide. The entry's image value does two
 * jobs: it indexes a six-element icon array, and when the tile is tapped it chooses which of six
 * fragments is created and handed to the FragmentListener given at construction. Every row uses
 * the same layout and holder, and the views inside a row are looked up by id again on each bind.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.Fenrovo.abhishek.organizer.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.Fenrovo.abhishek.organizer.View.fragments.birthday.ViewBirthdayFragment;
import com.Fenrovo.abhishek.organizer.View.fragments.contacts.ViewUserFragment;
import com.Fenrovo.abhishek.organizer.View.fragments.email.ViewEmailFragment;
import com.Fenrovo.abhishek.organizer.View.fragments.more.MoreFragment;
import com.Fenrovo.abhishek.organizer.View.fragments.settings.SettingsFragment;
import com.Fenrovo.abhishek.organizer.View.fragments.websites.ViewWebsiteFragment;

import app.ResourceIds;
import app.home.model.HomeItem;
import app.home.model.HomeResponse;

public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source of rows; its home list gives both the row count and the HomeItem bound at each
     * position.
     */
    public final HomeResponse home;
    /**
     * Always the same reference as listener; the click handler reads only this field, and when it
     * is null a tap does nothing.
     */
    public final HomeAdapter.FragmentListener callback;
    public final HomeAdapter.FragmentListener listener;

    @Override
    public int getItemCount() {
        // One row per list entry, with no extra header or footer rows.
        return this.home.home.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row shares one layout; attachToRoot is false because
        // RecyclerView attaches the view itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_row_view, parent, false);
        return new HomeAdapter.RowHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        View itemView = holder.itemView;
        ((TextView) itemView.findViewById(ResourceIds.txt_title)).setText(((HomeItem) this.home.home.get(position)).title.toString());
        itemView = holder.itemView;
        TextView titleView = (TextView) itemView.findViewById(ResourceIds.txt_title);

        View rowView = holder.itemView;
        Context context = rowView.getContext();
        // The font is read from assets on every bind, and createFromAsset throws if the asset path
        // is not in the APK.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/comicneue_bold.ttf");
        titleView.setTypeface(typeface);
        // Positions 1, 2, 4 and 5 get black titles; positions 0 and 3 set no color here and keep
        // whatever color the title view already has.
        if (position == 1) {
            itemView = holder.itemView;
            titleView = (TextView) itemView.findViewById(ResourceIds.txt_title);

            rowView = holder.itemView;
            titleView.setTextColor(rowView.getResources().getColor(R.color.colorBlack));
        }

        if (position == 2) {
            itemView = holder.itemView;
            titleView = (TextView) itemView.findViewById(ResourceIds.txt_title);

            rowView = holder.itemView;
            titleView.setTextColor(rowView.getResources().getColor(R.color.colorBlack));
        }

        if (position == 4) {
            itemView = holder.itemView;
            titleView = (TextView) itemView.findViewById(ResourceIds.txt_title);

            rowView = holder.itemView;
            titleView.setTextColor(rowView.getResources().getColor(R.color.colorBlack));
        }

        if (position == 5) {
            itemView = holder.itemView;
            titleView = (TextView) itemView.findViewById(ResourceIds.txt_title);

            rowView = holder.itemView;
            titleView.setTextColor(rowView.getResources().getColor(R.color.colorBlack));
        }

        itemView = holder.itemView;
        RequestManager requestManager = Glide.with(itemView.getContext());
        // The item's image index picks both its icon and the fragment it opens
        int imageIndex = ((HomeItem) this.home.home.get(position)).image;
        // The order must match the click branches below, so image 0 gets the first icon and image
        // 5 the last; an image value outside 0..5 throws ArrayIndexOutOfBoundsException here.
        int[] icons = new int[]{R.drawable.icon_add_contact, R.drawable.icon_add_birthday, R.drawable.icon_add_website, R.drawable.icon_add_email, R.drawable.icon_setting, R.drawable.icon_more};
        // Glide loads the drawable resource id, and into cancels any earlier request on the same
        // ImageView when a recycled row is rebound.
        RequestBuilder<Drawable> request = requestManager.load(Integer.valueOf(icons[imageIndex]));
        itemView = holder.itemView;
        request.into((ImageView) itemView.findViewById(ResourceIds.img_bg));
        itemView = holder.itemView;
        ((ImageView) itemView.findViewById(ResourceIds.img_bg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Fragment fragment;
                // The item is read again at click time through the position captured at bind, and
                // its image value picks the fragment; for example, image 3 creates a
                // ViewEmailFragment.
                if (((HomeItem) HomeAdapter.this.home.home.get(position)).image == 0) {
                    if (HomeAdapter.this.callback != null) {
                        fragment = new ViewUserFragment();
                        HomeAdapter.FragmentListener target = HomeAdapter.this.callback;
                        target.openFragment(fragment);
                    }
                } else if (((HomeItem) HomeAdapter.this.home.home.get(position)).image == 1) {
                    if (HomeAdapter.this.callback != null) {
                        fragment = new ViewBirthdayFragment();
                        HomeAdapter.FragmentListener target = HomeAdapter.this.callback;
                        target.openFragment(fragment);
                    }
                } else if (((HomeItem) HomeAdapter.this.home.home.get(position)).image == 2) {
                    if (HomeAdapter.this.callback != null) {
                        fragment = new ViewWebsiteFragment();
                        HomeAdapter.FragmentListener target = HomeAdapter.this.callback;
                        target.openFragment(fragment);
                    }
                } else if (((HomeItem) HomeAdapter.this.home.home.get(position)).image == 3) {
                    if (HomeAdapter.this.callback != null) {
                        fragment = new ViewEmailFragment();
                        HomeAdapter.FragmentListener target = HomeAdapter.this.callback;
                        target.openFragment(fragment);
                    }
                } else if (((HomeItem) HomeAdapter.this.home.home.get(position)).image == 4) {
                    if (HomeAdapter.this.callback != null) {
                        fragment = new SettingsFragment();
                        HomeAdapter.FragmentListener target = HomeAdapter.this.callback;
                        target.openFragment(fragment);
                    }
                } else if (((HomeItem) HomeAdapter.this.home.home.get(position)).image == 5 && HomeAdapter.this.callback != null) {
                    fragment = new MoreFragment();
                    HomeAdapter.FragmentListener target = HomeAdapter.this.callback;
                    target.openFragment(fragment);
                }

            }
        });
    }

    /**
     * Both listener fields end up holding the given listener, which may be null.
     */
    public HomeAdapter(HomeResponse home, HomeAdapter.FragmentListener listner) {
        super();
        this.home = home;
        this.listener = listner;
        this.callback = this.listener;
    }

    /**
     * Implemented by the host to show the fragment a tile chose; the adapter only creates the
     * fragment and passes it on.
     */
    public interface FragmentListener {
        void openFragment(Fragment fragment);
    }

    /**
     * Keeps no view references, so onBindViewHolder finds the title and image views by id each
     * time.
     */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View itemView) {
            super(itemView);
        }
    }
}
