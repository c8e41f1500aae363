/*
 * Builds the "More" menu screen and handles its taps. onCreateView inflates the layout, writes 3
 * into the shared AppConstants.selectedTab, starts a native ad load and reworks the host
 * activity's toolbar: it shows cancel, hides save, edit and delete, and sets the title. The
 * toolbar cancel button and five cards all share one onClick, which dispatches on the view id.
 * Cancel and About swap the fragment shown in nav_host_fragment, Rate and More Apps open store
 * links, Contact opens an email chooser, and Share sends plain text. The toolbar lookups need the
 * fragment to be attached when onCreateView runs.
 */
package com.Fenrovo.abhishek.organizer.View.fragments.more;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.state.AppConstants;
import app.state.NativeAdListener;

import com.Fenrovo.abhishek.organizer.View.fragments.home.HomeFragment;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;

public final class MoreFragment extends Fragment implements View.OnClickListener {
    // View cache, cleared when the view is destroyed
    public HashMap cache;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(com.Fenrovo.abhishek.organizer.R.layout.fragment_more, container, false);
        // This static is written every time the view is created, including on return from About,
        // so it reflects this screen until other code overwrites it.
        AppConstants.selectedTab = 3;
        TemplateView templateView = view.findViewById(com.Fenrovo.abhishek.organizer.R.id.more_my_template);
        Context context=getContext();
        // Load a native ad into the template view
        String adUnitId = context.getResources().getString(com.Fenrovo.abhishek.organizer.R.string.ad_native);
        // The listener is handed the template view so the loaded ad has somewhere to go; loadAd
        // returns at once and the ad arrives later.
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new NativeAdListener(templateView))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
        Activity activity = getActivity();
        // The toolbar buttons live in the activity layout, not this fragment's view, so they are
        // found through getActivity(); registering here replaces any cancel listener left by the
        // previous screen.
        activity.findViewById(com.Fenrovo.abhishek.organizer.R.id.img_cancel).setVisibility(View.VISIBLE);
        activity.findViewById(com.Fenrovo.abhishek.organizer.R.id.img_save).setVisibility(View.GONE);
        activity.findViewById(com.Fenrovo.abhishek.organizer.R.id.img_cancel).setOnClickListener(this);

        activity.findViewById(com.Fenrovo.abhishek.organizer.R.id.img_edit).setVisibility(View.GONE);
        activity.findViewById(com.Fenrovo.abhishek.organizer.R.id.img_delete).setVisibility(View.GONE);
        TextView textView = activity.findViewById(com.Fenrovo.abhishek.organizer.R.id.header_title);
        textView.setText("More");
        // All five cards share this fragment as their listener, and onClick tells them apart only
        // by id.
        view.findViewById(com.Fenrovo.abhishek.organizer.R.id.card_more_about).setOnClickListener(this);
        view.findViewById(com.Fenrovo.abhishek.organizer.R.id.card_more_rate).setOnClickListener(this);
        view.findViewById(com.Fenrovo.abhishek.organizer.R.id.card_more_moreapps).setOnClickListener(this);
        view.findViewById(com.Fenrovo.abhishek.organizer.R.id.card_more_contact).setOnClickListener(this);
        view.findViewById(com.Fenrovo.abhishek.organizer.R.id.card_more_share).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onClick(View v) {
        // Boxing lets a null view yield a null id, which is why every branch checks idView != null
        // first; a null or unmatched id falls through every branch and nothing happens.
        Integer idView = v != null ? v.getId() : null;
        if (idView != null && idView.intValue() == com.Fenrovo.abhishek.organizer.R.id.img_cancel) {
            // Replacing the fragment without addToBackStack means the Back key will not return to
            // this screen.
            HomeFragment homeFragment = new HomeFragment();
            FragmentActivity activity = getActivity();
            FragmentManager fm = activity.getSupportFragmentManager();
            try {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(com.Fenrovo.abhishek.organizer.R.id.nav_host_fragment,homeFragment);
                // If commit throws, for example IllegalStateException after the activity saved its
                // state, the trace is printed and the current screen stays as it is.
                fragmentTransaction.commit();}catch (Exception e){
                e.printStackTrace();
            }

        } else if (idView != null && idView.intValue() == com.Fenrovo.abhishek.organizer.R.id.card_more_about) {
            // Same replace-and-commit pattern as cancel, with the same back-stack and exception
            // behaviour.
            AboutFragment aboutFragment = new AboutFragment();
            FragmentActivity activity = getActivity();
            FragmentManager fm = activity.getSupportFragmentManager();
            try {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(com.Fenrovo.abhishek.organizer.R.id.nav_host_fragment,aboutFragment);
                fragmentTransaction.commit();}catch (Exception e){
                e.printStackTrace();
            }
        } else if (idView != null && idView.intValue() == com.Fenrovo.abhishek.organizer.R.id.card_more_rate) {

            Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store screen out of the history once the user leaves it, and
            // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task instead of on top of
            // this one.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // This runs only when no app handles the market URI, and it opens a web store page
                // for the same package name.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
            }
        } else if (idView != null && idView.intValue() == com.Fenrovo.abhishek.organizer.R.id.card_more_moreapps) {
            // Same pattern as the rate card: the store app's market URI for the developer's apps is
            // tried, and only ActivityNotFoundException switches to the full https URL.
            try {
                String url = "market://search?q=pub:Sample+Developer";
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            }catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer&hl=en_IN")));
            }
        } else if (idView != null && idView.intValue() == com.Fenrovo.abhishek.organizer.R.id.card_more_contact) {
            // A mailto URI with ACTION_SENDTO narrows the handlers to email apps, and the chooser
            // lets the user pick one; the activity is used as the context for the start.
            Context context=getActivity();
            String supportEmail="support@mail.example";
            Uri mailURI = Uri.fromParts("mailto", supportEmail, null);
            context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, mailURI),"Send email..."));
        } else if (idView != null && idView.intValue() == com.Fenrovo.abhishek.organizer.R.id.card_more_share) {
            // ACTION_SEND with type text/plain and a fixed message is started directly, without a
            // chooser, so the system resolves the share target.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.example.organizer");
            sendIntent.setType("text/plain");

            startActivity(sendIntent);
        }
    }


    /**
     * The null check makes this safe to call whether or not cache was ever assigned.
     */
    public void clearCache() {
        HashMap hashMap = cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

}
