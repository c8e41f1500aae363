/*
 * Shows a static About screen and returns to the More screen when cancel is tapped. onCreateView
 * sets up the activity's shared header: cancel is visible with this fragment as its listener,
 * save, edit and delete are hidden, and the title reads "About". It also applies a bundled asset
 * font to the about text. onClick reacts only to the cancel icon, replacing the content of
 * nav_host_fragment with a new MoreFragment.
 */
package com.Fenrovo.abhishek.organizer.View.fragments.more;

import app.ResourceIds;
import app.shared.util.helper.FragmentUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.Fenrovo.abhishek.organizer.R;

import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

public final class AboutFragment extends Fragment implements View.OnClickListener {
    public HashMap viewCache;

    @Override
    public void onClick(View v) {
        // A null view, or any id other than the cancel icon, falls through and does nothing.
        Integer viewId = v != null ? v.getId() : null;
        if (viewId != null && viewId == R.id.img_cancel) {
            MoreFragment frag = new MoreFragment();
            FragmentActivity activity = this.getActivity();

            FragmentManager fragmentManager = FragmentUtils.requireFragmentManager(activity, "activity!!", "activity!!.supportFragmentManager");
            Fragment fragment = frag;
            // If building or committing the replacement throws, the trace is printed and the About
            // screen stays.
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.nav_host_fragment, fragment);
                transaction.commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_about, container, false);

        Activity act = this.getActivity();
        // The header icons live in the activity layout. Only cancel is kept visible because it is
        // the one click this fragment handles.
        ImageView icon = (ImageView) act.findViewById(ResourceIds.img_cancel);
        icon.setVisibility(View.VISIBLE);
        act = this.getActivity();
        icon = (ImageView) act.findViewById(ResourceIds.img_save);
        icon.setVisibility(View.GONE);
        act = this.getActivity();
        ((ImageView) act.findViewById(ResourceIds.img_cancel)).setOnClickListener(this);
        act = this.getActivity();
        icon = (ImageView) act.findViewById(ResourceIds.img_edit);
        icon.setVisibility(View.GONE);
        act = this.getActivity();
        icon = (ImageView) act.findViewById(ResourceIds.img_delete);
        icon.setVisibility(View.GONE);
        act = this.getActivity();
        ((TextView) act.findViewById(ResourceIds.header_title)).setText("About");

        TextView aboutText = (TextView) result.findViewById(ResourceIds.txt_about);
        Context context = this.getContext();
        // The font is loaded from the app's assets each time the view is built, so
        // fonts/comicneue_bold.ttf must exist under assets.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/comicneue_bold.ttf");
        aboutText.setTypeface(typeface);
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared together with the view so that no entry outlives the hierarchy it
        // came from.
        this.clearViewCache();
    }


    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }
}
