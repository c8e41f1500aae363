package com.Fenrovo.abhishek.organizer.View.fragments.settings;

import app.organizer.main.core.ResourceIds;
import app.state.AppConstants;
import app.state.NativeAdListener;
import app.shared.util.fragment.FragmentUtils;
import a.d.b.b.a.c;
import a.d.b.b.d.n.q;
import a.d.b.b.h.a.ec2;
import a.d.b.b.h.a.s9;
import a.d.b.b.h.a.w3;
import a.d.b.b.h.a.xb2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.Fenrovo.abhishek.organizer.R;
import com.Fenrovo.abhishek.organizer.View.fragments.home.HomeFragment;
import com.google.android.ads.nativetemplates.TemplateView;

import f.m.d.p;
import f.m.d.x;

import java.util.HashMap;

/**
 * settings menu fragment to provide access and navigation around
 * the application
 */
public final class SettingsFragment extends Fragment implements View.OnClickListener {
    public HashMap viewCache;

    /**
     * Builds the settings screen: inflates the layout, records the selected tab, starts loading a
     * native ad and sets up the activity's header. This runs again each time the Clear screen's
     * cancel returns here with a new instance.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        // This is written on every view build, so it is set again after coming back from a child
        // screen.
        AppConstants.selectedTab = 3;

        // show native ad in the template view
        TemplateView templateView = (TemplateView) view.findViewById(ResourceIds.settings_my_template);
        Context context = x();
        String adUnitId = context.getResources().getString(R.string.ad_native);
        q.a((Object) context, (Object) "context cannot be null");
        ec2 adLoaderBuilder = xb2.j.b.a(context, adUnitId, new s9());
        NativeAdListener adListener = new NativeAdListener(templateView);
        try {
            // A failure here is only logged, and loader construction continues.
            adLoaderBuilder.a(new w3(adListener));
        } catch (RemoteException e) {
            q.d("Failed to add google native ad listener", e);
        }
        c adLoader;
        try {
            adLoader = new c(context, adLoaderBuilder.c1());
        } catch (RemoteException e) {
            q.c("Failed to build AdLoader.", e);
            adLoader = null;
        }
        adLoader.a(new a.d.b.b.a.d_2.a_2().a());

        // show the 'cancel' option and hide the other header actions
        Activity activity = q();
        // The header belongs to the activity and keeps whatever state the previous screen left.
        // Making cancel visible here is what the Clear screen depends on, since it never sets that
        // visibility itself.
        ImageView cancelIcon = (ImageView) activity.findViewById(ResourceIds.img_cancel);
        cancelIcon.setVisibility(View.VISIBLE);
        ImageView saveIcon = (ImageView) q().findViewById(ResourceIds.img_save);
        saveIcon.setVisibility(View.GONE);
        ((ImageView) q().findViewById(ResourceIds.img_cancel)).setOnClickListener(this);
        ImageView editIcon = (ImageView) q().findViewById(ResourceIds.img_edit);
        editIcon.setVisibility(View.GONE);
        ImageView deleteIcon = (ImageView) q().findViewById(ResourceIds.img_delete);
        deleteIcon.setVisibility(View.GONE);
        ((TextView) q().findViewById(ResourceIds.header_title)).setText("Settings");

        // attach on-click functionality to UI items using View.onClick()
        ((CardView) view.findViewById(ResourceIds.card_settings_backup)).setOnClickListener(this);
        ((CardView) view.findViewById(ResourceIds.card_settings_clear)).setOnClickListener(this);
        return view;
    }

    @Override
    public void o0() {
        I = true;
        clearViewCache();
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Cancel leads to Home and the cards open Backup or Clear. Each destination is a new
        // instance, and ids not listed are ignored.
        int id = view.getId();
        if (id == R.id.img_cancel) {
            HomeFragment fragment = new HomeFragment();
            p fragmentManager = FragmentUtils.getSupportFragmentManager(q(), "activity!!",
                    "activity!!.supportFragmentManager");
            // If the transaction throws, the error is printed and the current screen remains.
            try {
                x transaction = new f.m.d.a_2(fragmentManager);
                /* replace item in nav_host_fragment frame */
                transaction.a(R.id.nav_host_fragment, fragment);
                transaction.a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.card_settings_backup) {
            BackupFragment fragment = new BackupFragment();
            p fragmentManager = FragmentUtils.getSupportFragmentManager(q(), "activity!!",
                    "activity!!.supportFragmentManager");
            try {
                x transaction = new f.m.d.a_2(fragmentManager);
                /* replace item in nav_host_fragment frame */
                transaction.a(R.id.nav_host_fragment, fragment);
                transaction.a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.card_settings_clear) {
            ClearDatabaseFragment fragment = new ClearDatabaseFragment();
            p fragmentManager = FragmentUtils.getSupportFragmentManager(q(), "activity!!",
                    "activity!!.supportFragmentManager");
            try {
                x transaction = new f.m.d.a_2(fragmentManager);
                /* replace item in nav_host_fragment frame */
                transaction.a(R.id.nav_host_fragment, fragment);
                transaction.a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The map is emptied but kept, so the field is not reset to null.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
