/*
 * Shows a screen of five cards, each of which asks the user to confirm clearing one kind of stored
 * record, plus a header cancel action that returns to the settings screen. onCreateView inflates
 * the layout, starts a native ad load, adjusts the activity's shared header, and registers this
 * fragment as the click listener for the cancel icon and for every card. onClick then routes by
 * view id. Cancel swaps in a fresh SettingsFragment, and each card opens a Yes/No dialog whose Yes
 * button carries a ClearTableListener built with a code unique to that card.
 */
package com.Fenrovo.abhishek.organizer.View.fragments.settings;

import app.ResourceIds;
import app.state.ClearTableListener;
import app.state.NativeAdListener;
import app.state.NoOpClickListener;
import app.shared.util.helper.FragmentUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.Fenrovo.abhishek.organizer.R;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;

// provides UI to let the app user clear records from the database
public final class ClearDatabaseFragment extends Fragment implements View.OnClickListener {
    /**
     * clearViewCache empties this map when the view is torn down; the field may be null, and that
     * method allows for it.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters and the fragment
        // system adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_clear_database, container, false);

        // show native ad in the template view
        TemplateView templateView = (TemplateView) view.findViewById(ResourceIds.clear_my_template);
        // getContext is read directly, which works because onCreateView runs while the fragment is
        // attached to its activity.
        Context context = getContext();
        String adUnitId = context.getResources().getString(R.string.ad_native);
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new NativeAdListener(templateView))
                .build();
        // loadAd only starts the request; a loaded ad reaches the template view later through the
        // NativeAdListener, so the screen is returned without waiting for it.
        adLoader.loadAd(new AdRequest.Builder().build());

        // hide the header actions except 'cancel'
        Activity activity = getActivity();
        // These header icons live in the activity layout, not in this fragment's view, so they
        // keep whatever state the previous screen left and each unwanted one is hidden explicitly.
        // Cancel's visibility is not touched here, so it stays as the settings screen set it.
        // Setting this fragment as cancel's listener replaces the one registered by the previous
        // screen, so presses reach this onClick.
        ImageView saveIcon = (ImageView) activity.findViewById(ResourceIds.img_save);
        saveIcon.setVisibility(View.GONE);
        ((ImageView) getActivity().findViewById(ResourceIds.img_cancel)).setOnClickListener(this);
        ImageView editIcon = (ImageView) getActivity().findViewById(ResourceIds.img_edit);
        editIcon.setVisibility(View.GONE);
        ImageView deleteIcon = (ImageView) getActivity().findViewById(ResourceIds.img_delete);
        deleteIcon.setVisibility(View.GONE);
        ((TextView) getActivity().findViewById(ResourceIds.header_title)).setText("Clear");

        // attach on-click functionality to UI items using View.onClick()
        ((CardView) view.findViewById(ResourceIds.card_clear_data)).setOnClickListener(this);
        ((CardView) view.findViewById(ResourceIds.card_clear_contact_data)).setOnClickListener(this);
        ((CardView) view.findViewById(ResourceIds.card_clear_birthday_data)).setOnClickListener(this);
        ((CardView) view.findViewById(ResourceIds.card_clear_website_data)).setOnClickListener(this);
        ((CardView) view.findViewById(ResourceIds.card_clear_email_data)).setOnClickListener(this);
        // Every card shares this fragment as its listener, so onClick must tell them apart by view
        // id.
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache after the superclass teardown keeps entries from outliving the view
        // they belonged to if the fragment later builds a new one.
        clearViewCache();
    }

    @Override
    public void onClick(View view) {
        // A null view is ignored rather than dereferenced for its id.
        if (view == null) {
            return;
        }
        int id = view.getId();
        // Cancel goes back one level to a new SettingsFragment, which registers its own cancel
        // handling when its view is created.
        if (id == R.id.img_cancel) {
            SettingsFragment fragment = new SettingsFragment();
            // The manager is fetched outside the try, so a failure here propagates. Only errors
            // from building or committing the transaction are caught, printed and swallowed, which
            // leaves the current screen in place.
            FragmentManager fragmentManager = FragmentUtils.requireFragmentManager(getActivity(), "activity!!",
                    "activity!!.supportFragmentManager");
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                /* replace item in nav_host_fragment frame */
                transaction.replace(R.id.nav_host_fragment, fragment);
                // commit schedules the replace, so the swap happens on a later main-thread pass
                // rather than before onClick returns.
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.card_clear_data) {
            // set up an alert dialog and clear all data if the app user clicks 'Yes'
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Delete Alert");
            builder.setMessage("Are you sure you want to clear all data");
            // Each card passes its own code to ClearTableListener, and 1 pairs with the all-data
            // card. Nothing is cleared unless Yes is pressed.
            builder.setPositiveButton("Yes", new ClearTableListener(1));
            // No uses one shared listener instance, and the dialog dismisses itself on either
            // button.
            builder.setNegativeButton("No", NoOpClickListener.INSTANCE);
            builder.create().show();
        } else if (id == R.id.card_clear_contact_data) {
            // set up an alert dialog and clear all contact data if the app user
            // clicks 'Yes'
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Delete Alert");
            builder.setMessage("Are you sure you want to clear all contacts");
            // Code 2 goes with the contacts card.
            builder.setPositiveButton("Yes", new ClearTableListener(2));
            builder.setNegativeButton("No", NoOpClickListener.INSTANCE);
            builder.create().show();
        } else if (id == R.id.card_clear_birthday_data) {
            // set up an alert dialog and clear all birthday data if the
            // app user clicks 'Yes'
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Delete Alert");
            builder.setMessage("Are you sure you want to clear all birthdays");
            // Code 3 goes with the birthdays card.
            builder.setPositiveButton("Yes", new ClearTableListener(3));
            builder.setNegativeButton("No", NoOpClickListener.INSTANCE);
            builder.create().show();
        } else if (id == R.id.card_clear_website_data) {
            // set up an alert dialog and clear all website data if the
            // app user clicks 'Yes'
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Delete Alert");
            builder.setMessage("Are you sure you want to clear all websites");
            // Code 4 goes with the websites card.
            builder.setPositiveButton("Yes", new ClearTableListener(4));
            builder.setNegativeButton("No", NoOpClickListener.INSTANCE);
            builder.create().show();
        } else if (id == R.id.card_clear_email_data) {
            // set up an alert dialog and clear all email data if the
            // app user clicks 'Yes'
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Delete Alert");
            builder.setMessage("Are you sure you want to clear all emails");
            // Code 5 goes with the emails card. An id that matches none of these branches falls
            // through and does nothing.
            builder.setPositiveButton("Yes", new ClearTableListener(5));
            builder.setNegativeButton("No", NoOpClickListener.INSTANCE);
            builder.create().show();
        }
    }

    /**
     * Empties the cache in place and leaves the field set; a null cache is skipped.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
