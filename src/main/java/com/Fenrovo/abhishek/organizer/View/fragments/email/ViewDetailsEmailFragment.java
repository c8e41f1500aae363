/*
 * Shows one stored email account record on a detail screen and wires the activity's shared header
 * icons to navigation, dialing and deletion. onCreateView reads the record selected by
 * AppConstants.emailId from AppConstants.database. It fills the layout's text views and the header
 * title, and makes this fragment the click listener for the activity's edit, cancel and delete
 * icons. onClick then replaces the content of nav_host_fragment with the list or edit fragment,
 * opens the dialer, or asks before deleting. Views found by findCachedView are kept in viewCache,
 * which onDestroyView empties so a later view never receives views from a destroyed hierarchy.
 */
package com.Fenrovo.abhishek.organizer.View.fragments.email;

import app.ResourceIds;
import app.database.MeBookDatabaseHelper;
import app.contact.model.AccountCredentials;
import app.state.AppConstants;
import app.state.DeleteAndNavigateListener;
import app.state.EmptyClickListener;
import app.shared.util.helper.FragmentUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;

public final class ViewDetailsEmailFragment extends Fragment implements View.OnClickListener {
    /**
     * Maps boxed view ids to views found in the current fragment view; it stays null until
     * findCachedView first runs.
     */
    public HashMap viewCache;

    @Override
    public void onClick(View clickedView) {
        // A null view gives a null id, so no branch matches and the click is ignored.
        Integer viewId = clickedView != null ? clickedView.getId() : null;
        if (viewId != null && viewId == R.id.img_cancel) {
            ViewEmailFragment emailFragment = new ViewEmailFragment();
            FragmentActivity activity = this.getActivity();

            FragmentManager fr = FragmentUtils.requireFragmentManager(activity, "activity!!", "activity!!.supportFragmentManager");

            Fragment fragment = emailFragment;
            // The email list fragment takes the place of whatever fills nav_host_fragment; if
            // building or committing the transaction throws, the trace is printed and the screen
            // stays as it was.
            try {
                FragmentTransaction ft = fr.beginTransaction();
                ft.replace(R.id.nav_host_fragment, fragment);
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (viewId != null && viewId == R.id.img_edit) {
            // The flag is set before the AddEmailFragment is created, so it is already true when
            // that fragment runs.
            AppConstants.loaded = true;
            AddEmailFragment editFragment = new AddEmailFragment();
            FragmentActivity activity = this.getActivity();

            FragmentManager fr = FragmentUtils.requireFragmentManager(activity, "activity!!", "activity!!.supportFragmentManager");

            Fragment fragment = editFragment;
            // Same replace-and-commit sequence as the cancel branch, but it targets the edit
            // fragment; a failure is printed and leaves the detail screen showing.
            try {
                FragmentTransaction ft = fr.beginTransaction();
                ft.replace(R.id.nav_host_fragment, fragment);
                ft.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (viewId != null && viewId == R.id.img_user_call) {
            Context context = this.getContext();

            // The number is the text currently displayed in txt_detail_phone, so the dialer gets
            // exactly what the screen shows.
            String number = ((TextView) this.findCachedView(ResourceIds.txt_detail_phone)).getText().toString();

            // ACTION_DIAL only opens the dialer with the number filled in, for example "555 0100"
            // becomes "tel:555 0100"; it does not place the call.
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        } else if (viewId != null && viewId == R.id.img_delete) {
            FragmentActivity activity = getActivity();

            FragmentManager fr = FragmentUtils.requireFragmentManager(activity, "activity!!", "activity!!.supportFragmentManager");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Delete Alert");
            builder.setMessage("Are you sure you want to delete email");
            // Deletion runs only when the user taps Yes; the listener receives 2 and the fragment
            // manager, while No uses the shared empty listener instance.
            builder.setPositiveButton("Yes", new DeleteAndNavigateListener(2, fr));
            builder.setNegativeButton("No", EmptyClickListener.INSTANCE);
            AlertDialog dialogBox = builder.create();
            dialogBox.show();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email_details, container, false);
        // Records 5 as the selected tab in shared AppConstants state each time this view is built.
        AppConstants.selectedTab = 5;

        // A default ad request is built and loaded into the banner in this fragment's layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) view.findViewById(ResourceIds.contact_view_detailemailfrag_adView)).loadAd(adRequest);

        // The header icons belong to the activity layout, not this fragment's view, so they are
        // looked up through getActivity().
        Activity act = this.getActivity();
        // Cancel, edit and delete are shown and save is hidden, which matches the three header
        // actions that onClick handles.
        ImageView icon = (ImageView) act.findViewById(ResourceIds.img_cancel);
        icon.setVisibility(View.VISIBLE);
        act = this.getActivity();
        icon = (ImageView) act.findViewById(ResourceIds.img_save);
        icon.setVisibility(View.GONE);
        act = this.getActivity();
        icon = (ImageView) act.findViewById(ResourceIds.img_edit);
        icon.setVisibility(View.VISIBLE);
        act = this.getActivity();
        ((ImageView) act.findViewById(ResourceIds.img_edit)).setOnClickListener(this);
        act = this.getActivity();
        ((ImageView) act.findViewById(ResourceIds.img_cancel)).setOnClickListener(this);
        act = this.getActivity();
        icon = (ImageView) act.findViewById(ResourceIds.img_delete);
        icon.setVisibility(View.VISIBLE);
        act = this.getActivity();
        ((ImageView) act.findViewById(ResourceIds.img_delete)).setOnClickListener(this);
        MeBookDatabaseHelper db = AppConstants.database;
        // The record is looked up by AppConstants.emailId, so whatever opens this screen must set
        // that id first.
        AccountCredentials pojo = db.getEmailById(AppConstants.emailId);
        act = this.getActivity();
        TextView textView = (TextView) act.findViewById(ResourceIds.header_title);
        // The builder starts empty and gets only the name appended, so the header shows exactly
        // the account name.
        StringBuilder titleBuilder = FragmentUtils.newStringBuilder("");
        titleBuilder.append(pojo.name);
        textView.setText(titleBuilder.toString());

        ((TextView) view.findViewById(ResourceIds.txt_email_detail_name)).setText(pojo.name);
        ((TextView) view.findViewById(ResourceIds.txt_email_detail_email)).setText(pojo.email);
        ((TextView) view.findViewById(ResourceIds.txt_email_detail_password)).setText(pojo.password);
        ((TextView) view.findViewById(ResourceIds.txt_email_detail_question1)).setText(pojo.securityQuestion1);
        ((TextView) view.findViewById(ResourceIds.txt_email_detail_answer1)).setText(pojo.securityAnswer1);
        ((TextView) view.findViewById(ResourceIds.txt_email_detail_question2)).setText(pojo.securityQuestion2);
        ((TextView) view.findViewById(ResourceIds.txt_email_detail_answer2)).setText(pojo.securityAnswer2);
        ((TextView) view.findViewById(ResourceIds.txt_email_detail_hint)).setText(pojo.hint);
        ((TextView) view.findViewById(ResourceIds.txt_email_detail_category)).setText(pojo.category);


        // Each field's view is made visible only when its string is non-empty; otherwise it keeps
        // the visibility set in the layout. Because length() is called on every field, none of
        // them may be null.
        if (pojo.name.length() > 0) {
            textView = (TextView) view.findViewById(ResourceIds.txt_email_detail_name);
            textView.setVisibility(View.VISIBLE);
        }
        if (pojo.email.length() > 0) {
            textView = (TextView) view.findViewById(ResourceIds.txt_email_detail_email);
            textView.setVisibility(View.VISIBLE);
        }

        if (pojo.password.length() > 0) {
            textView = (TextView) view.findViewById(ResourceIds.txt_email_detail_password);
            textView.setVisibility(View.VISIBLE);
        }
        if (pojo.securityQuestion1.length() > 0) {
            textView = (TextView) view.findViewById(ResourceIds.txt_email_detail_question1);
            textView.setVisibility(View.VISIBLE);
        }

        if (pojo.securityAnswer1.length() > 0) {
            textView = (TextView) view.findViewById(ResourceIds.txt_email_detail_answer1);
            textView.setVisibility(View.VISIBLE);
        }
        if (pojo.securityQuestion2.length() > 0) {
            textView = (TextView) view.findViewById(ResourceIds.txt_email_detail_question2);
            textView.setVisibility(View.VISIBLE);
        }
        if (pojo.securityAnswer2.length() > 0) {
            textView = (TextView) view.findViewById(ResourceIds.txt_email_detail_answer2);
            textView.setVisibility(View.VISIBLE);
        }

        if (pojo.hint.length() > 0) {
            textView = (TextView) view.findViewById(ResourceIds.txt_email_detail_hint);
            textView.setVisibility(View.VISIBLE);
        }
        if (pojo.category.length() > 0) {
            textView = (TextView) view.findViewById(ResourceIds.txt_email_detail_category);
            textView.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here stops a recreated view from reusing view references from the old
        // hierarchy.
        this.clearViewCache();
    }


    /**
     * Empties the map but keeps it allocated; if no lookup has happened yet, nothing is done.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }

    }

    // Looks up a view of this fragment's layout by id, caching the result.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            // getView() is null before onCreateView returns and after the view is destroyed; in
            // that case null is returned and nothing is cached.
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
