/*
 * Builds the top settings screen, from which the user reaches the backup and clear-data screens or
 * goes back home. onCreateView inflates the layout, records the selected tab in shared static
 * state, starts a native ad load, and shows the header's cancel icon while hiding save, edit and
 * delete. It also registers this fragment as the click listener for cancel and for both cards.
 * onClick then maps each id to a new destination fragment and swaps it into the nav_host_fragment
 * container.
 */
package com.Fenrovo.abhishek.organizer.View.fragments.settings;

import app.ResourceIds;
import app.state.AppConstants;
import app.state.NativeAdListener;
import app.shared.util.helper.FragmentUtils;

import android.app.Activity;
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
import com.Fenrovo.abhishek.organizer.View.fragments.home.HomeFragment;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;

/**
 * settings menu fragment to provide access and navigation around
 * the application
 */
public final class SettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * clearViewCache empties this map when the view is torn down; the field may be null, and that
     * method allows for it.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false, so the fragment system rather than this call adds the view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        // This is written on every view creation, so code reading AppConstants.selectedTab sees 3
        // whenever this screen is built, including on return from the clear screen.
        AppConstants.selectedTab = 3;

        // show native ad in the template view
        TemplateView templateView = (TemplateView) view.findViewById(ResourceIds.settings_my_template);
        Context context = getContext();
        String adUnitId = context.getResources().getString(R.string.ad_native);
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new NativeAdListener(templateView))
                .build();
        // The ad request runs asynchronously, and the NativeAdListener fills the template view
        // when an ad arrives.
        adLoader.loadAd(new AdRequest.Builder().build());

        // show the 'cancel' option and hide the other header actions
        Activity activity = getActivity();
        ImageView cancelIcon = (ImageView) activity.findViewById(ResourceIds.img_cancel);
        // Cancel is made visible explicitly so the icon reappears even if an earlier screen hid
        // it. The clear screen never changes its visibility, so it keeps this state.
        cancelIcon.setVisibility(View.VISIBLE);
        ImageView saveIcon = (ImageView) getActivity().findViewById(ResourceIds.img_save);
        saveIcon.setVisibility(View.GONE);
        ((ImageView) getActivity().findViewById(ResourceIds.img_cancel)).setOnClickListener(this);
        // The listener registered on the activity-level cancel icon just above replaces any
        // earlier one, so cancel presses now reach this onClick and lead home.
        ImageView editIcon = (ImageView) getActivity().findViewById(ResourceIds.img_edit);
        editIcon.setVisibility(View.GONE);
        ImageView deleteIcon = (ImageView) getActivity().findViewById(ResourceIds.img_delete);
        deleteIcon.setVisibility(View.GONE);
        ((TextView) getActivity().findViewById(ResourceIds.header_title)).setText("Settings");

        // attach on-click functionality to UI items using View.onClick()
        ((CardView) view.findViewById(ResourceIds.card_settings_backup)).setOnClickListener(this);
        ((CardView) view.findViewById(ResourceIds.card_settings_clear)).setOnClickListener(this);
        // Both cards share this fragment as their listener, and onClick separates them by id.
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache after the superclass teardown ties its lifetime to the current view.
        clearViewCache();
    }

    @Override
    public void onClick(View view) {
        // A null view is ignored rather than dereferenced for its id.
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.img_cancel) {
            HomeFragment fragment = new HomeFragment();
            // The manager is fetched outside the try, so its failures propagate. Errors from the
            // transaction itself are only printed, and the screen stays as it was.
            FragmentManager fragmentManager = FragmentUtils.requireFragmentManager(getActivity(), "activity!!",
                    "activity!!.supportFragmentManager");
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                /* replace item in nav_host_fragment frame */
                transaction.replace(R.id.nav_host_fragment, fragment);
                // commit schedules the replace, which takes effect after this handler returns.
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.card_settings_backup) {
            // Each branch builds a new destination instance, so no fragment object from an earlier
            // visit is reused.
            BackupFragment fragment = new BackupFragment();
            FragmentManager fragmentManager = FragmentUtils.requireFragmentManager(getActivity(), "activity!!",
                    "activity!!.supportFragmentManager");
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                /* replace item in nav_host_fragment frame */
                transaction.replace(R.id.nav_host_fragment, fragment);
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.card_settings_clear) {
            // This opens the clear screen, whose cancel comes back here with a new
            // SettingsFragment. An id that matches no branch does nothing.
            ClearDatabaseFragment fragment = new ClearDatabaseFragment();
            FragmentManager fragmentManager = FragmentUtils.requireFragmentManager(getActivity(), "activity!!",
                    "activity!!.supportFragmentManager");
            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                /* replace item in nav_host_fragment frame */
                transaction.replace(R.id.nav_host_fragment, fragment);
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties the cache in place and skips a null field.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
