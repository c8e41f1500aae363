package com.Fenrovo.abhishek.organizer.View.fragments.settings;

import app.organizer.main.core.ResourceIds;
import app.state.ClearTableListener;
import app.state.NativeAdListener;
import app.state.NoOpClickListener;
import app.shared.util.fragment.FragmentUtils;
import a.d.b.b.a.c;
import a.d.b.b.d.n.q;
import a.d.b.b.h.a.ec2;
import a.d.b.b.h.a.s9;
import a.d.b.b.h.a.w3;
import a.d.b.b.h.a.xb2;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.google.android.ads.nativetemplates.TemplateView;

import f.m.d.p;
import f.m.d.x;

import java.util.HashMap;

// provides UI to let the app user clear records from the database
public final class ClearDatabaseFragment extends Fragment implements View.OnClickListener {
    public HashMap viewCache;

    /**
     * Builds the clear-data screen: inflates the layout, starts loading a native ad into its
     * template and reconfigures the header. The header icons are looked up on the activity, not in
     * this view, so whatever is hidden here stays hidden after this fragment is replaced.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clear_database, container, false);

        // show native ad in the template view
        TemplateView templateView = (TemplateView) view.findViewById(ResourceIds.clear_my_template);
        Context context = x();
        String adUnitId = context.getResources().getString(R.string.ad_native);
        q.a((Object) context, (Object) "context cannot be null");
        ec2 adLoaderBuilder = xb2.j.b.a(context, adUnitId, new s9());
        NativeAdListener adListener = new NativeAdListener(templateView);
        // A failure to attach the ad listener is only logged, and building the loader still goes
        // ahead.
        try {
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

        // hide the header actions except 'cancel'
        Activity activity = q();
        // Save, edit and delete are hidden. Cancel only gets this fragment as its click handler;
        // its visibility is never set here, so it keeps the state the Settings screen left it in.
        ImageView saveIcon = (ImageView) activity.findViewById(ResourceIds.img_save);
        saveIcon.setVisibility(View.GONE);
        ((ImageView) q().findViewById(ResourceIds.img_cancel)).setOnClickListener(this);
        ImageView editIcon = (ImageView) q().findViewById(ResourceIds.img_edit);
        editIcon.setVisibility(View.GONE);
        ImageView deleteIcon = (ImageView) q().findViewById(ResourceIds.img_delete);
        deleteIcon.setVisibility(View.GONE);
        ((TextView) q().findViewById(ResourceIds.header_title)).setText("Clear");

        // attach on-click functionality to UI items using View.onClick()
        ((CardView) view.findViewById(ResourceIds.card_clear_data)).setOnClickListener(this);
        ((CardView) view.findViewById(ResourceIds.card_clear_contact_data)).setOnClickListener(this);
        ((CardView) view.findViewById(ResourceIds.card_clear_birthday_data)).setOnClickListener(this);
        ((CardView) view.findViewById(ResourceIds.card_clear_website_data)).setOnClickListener(this);
        ((CardView) view.findViewById(ResourceIds.card_clear_email_data)).setOnClickListener(this);
        return view;
    }

    @Override
    public void o0() {
        I = true;
        clearViewCache();
    }

    @Override
    public void onClick(View view) {
        // A null view is ignored, as is any id not matched below.
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.img_cancel) {
            // Each cancel creates a new SettingsFragment rather than reusing an earlier one.
            SettingsFragment fragment = new SettingsFragment();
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
        } else if (id == R.id.card_clear_data) {
            // set up an alert dialog and clear all data if the app user clicks 'Yes'
            AlertDialog.Builder builder = new AlertDialog.Builder(q());
            builder.setTitle("Delete Alert");
            builder.setMessage("Are you sure you want to clear all data");
            // Each card hands ClearTableListener a distinct code from 1 to 5. Keep each code
            // paired with its dialog message when cards are added or changed.
            builder.setPositiveButton("Yes", new ClearTableListener(1));
            builder.setNegativeButton("No", NoOpClickListener.INSTANCE);
            builder.create().show();
        } else if (id == R.id.card_clear_contact_data) {
            // set up an alert dialog and clear all contact data if the app user
            // clicks 'Yes'
            AlertDialog.Builder builder = new AlertDialog.Builder(q());
            builder.setTitle("Delete Alert");
            builder.setMessage("Are you sure you want to clear all contacts");
            builder.setPositiveButton("Yes", new ClearTableListener(2));
            builder.setNegativeButton("No", NoOpClickListener.INSTANCE);
            builder.create().show();
        } else if (id == R.id.card_clear_birthday_data) {
            // set up an alert dialog and clear all birthday data if the
            // app user clicks 'Yes'
            AlertDialog.Builder builder = new AlertDialog.Builder(q());
            builder.setTitle("Delete Alert");
            builder.setMessage("Are you sure you want to clear all birthdays");
            builder.setPositiveButton("Yes", new ClearTableListener(3));
            builder.setNegativeButton("No", NoOpClickListener.INSTANCE);
            builder.create().show();
        } else if (id == R.id.card_clear_website_data) {
            // set up an alert dialog and clear all website data if the
            // app user clicks 'Yes'
            AlertDialog.Builder builder = new AlertDialog.Builder(q());
            builder.setTitle("Delete Alert");
            builder.setMessage("Are you sure you want to clear all websites");
            builder.setPositiveButton("Yes", new ClearTableListener(4));
            builder.setNegativeButton("No", NoOpClickListener.INSTANCE);
            builder.create().show();
        } else if (id == R.id.card_clear_email_data) {
            // set up an alert dialog and clear all email data if the
            // app user clicks 'Yes'
            AlertDialog.Builder builder = new AlertDialog.Builder(q());
            builder.setTitle("Delete Alert");
            builder.setMessage("Are you sure you want to clear all emails");
            builder.setPositiveButton("Yes", new ClearTableListener(5));
            builder.setNegativeButton("No", NoOpClickListener.INSTANCE);
            builder.create().show();
        }
    }

    /**
     * The map is emptied but kept, so the field stays non-null once it has been set.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }
}
