/*
 * Builds the backup screen under settings and turns each card tap into a backup or restore action.
 * onCreateView loads a native ad, hides the save, edit and delete toolbar buttons, titles the
 * header "Backup" and registers this fragment for toolbar cancel and four cards. onClick
 * dispatches on the view id. Cancel swaps SettingsFragment into nav_host_fragment, the two device
 * cards call AppConstants.localBackup with the shared AppConstants.database, and the two drive
 * cards each start their own activity. Unlike MoreFragment, this screen leaves both the cancel
 * button's visibility and selectedTab untouched.
 */
package com.Fenrovo.abhishek.organizer.View.fragments.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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

import com.Fenrovo.abhishek.organizer.Utilitys.Backup.BackupDrive;
import com.Fenrovo.abhishek.organizer.Utilitys.Backup.ImportDrive;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.HashMap;

public final class BackupFragment extends Fragment implements View.OnClickListener {
    // View cache, cleared when the view is destroyed
    public HashMap cache;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(com.Fenrovo.abhishek.organizer.R.layout.fragment_backup, container, false);
        TemplateView templateView = view.findViewById(com.Fenrovo.abhishek.organizer.R.id.backup_my_template);
        Context context=getContext();
        // Load a native ad into the template view
        String adUnitId = context.getResources().getString(com.Fenrovo.abhishek.organizer.R.string.ad_native);
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new NativeAdListener(templateView))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
        Activity activity = getActivity();
        // Cancel's visibility is not set here, so it keeps whatever state the previous screen
        // left; only its listener is replaced.
        activity.findViewById(com.Fenrovo.abhishek.organizer.R.id.img_save).setVisibility(View.GONE);
        activity.findViewById(com.Fenrovo.abhishek.organizer.R.id.img_cancel).setOnClickListener(this);

        activity.findViewById(com.Fenrovo.abhishek.organizer.R.id.img_edit).setVisibility(View.GONE);
        activity.findViewById(com.Fenrovo.abhishek.organizer.R.id.img_delete).setVisibility(View.GONE);
        TextView textView = activity.findViewById(com.Fenrovo.abhishek.organizer.R.id.header_title);
        textView.setText("Backup");
        view.findViewById(com.Fenrovo.abhishek.organizer.R.id.card_backup_device).setOnClickListener(this);
        view.findViewById(com.Fenrovo.abhishek.organizer.R.id.card_import_device).setOnClickListener(this);
        view.findViewById(com.Fenrovo.abhishek.organizer.R.id.card_backup_drive).setOnClickListener(this);
        view.findViewById(com.Fenrovo.abhishek.organizer.R.id.card_import_drive).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    @Override
    public void onClick(View v) {
        Integer idView = v != null ? v.getId() : null;
        // A null view gives a null id, and that or any unmatched id skips every branch.
        if (idView != null && idView.intValue() == com.Fenrovo.abhishek.organizer.R.id.img_cancel) {
            // Replacing without addToBackStack means Back will not return here; a failed commit is
            // printed and the screen stays.
            SettingsFragment settingsFragment = new SettingsFragment();
            FragmentActivity activity = getActivity();
            FragmentManager fm = activity.getSupportFragmentManager();
            try {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(com.Fenrovo.abhishek.organizer.R.id.nav_host_fragment,settingsFragment);
                fragmentTransaction.commit();}catch (Exception e){
                e.printStackTrace();
            }

        } else if (idView != null && idView.intValue() == com.Fenrovo.abhishek.organizer.R.id.card_backup_device) {
            // The path is the external storage root plus the app_name string plus a trailing
            // separator; a root of "/storage/emulated/0" and a name of "Organizer" give
            // "/storage/emulated/0/Organizer/".
            String path= Environment.getExternalStorageDirectory().toString()+File.separator+getResources().getString(com.Fenrovo.abhishek.organizer.R.string.app_name)+File.separator;
            AppConstants.localBackup.exportDatabase(AppConstants.database,path);
        }
        else if (idView != null && idView.intValue() == com.Fenrovo.abhishek.organizer.R.id.card_import_device) {
            // No path is passed from here, so where the import reads from is decided inside
            // importDatabase.
            AppConstants.localBackup.importDatabase(AppConstants.database);
        }
        else if (idView != null && idView.intValue() == com.Fenrovo.abhishek.organizer.R.id.card_backup_drive) {

            // startActivity does not wait for a result, so this fragment learns nothing about
            // whether the drive backup succeeded.
            startActivity(new Intent(getActivity(),BackupDrive.class));

        } else if (idView != null && idView.intValue() == com.Fenrovo.abhishek.organizer.R.id.card_import_drive) {

            startActivity(new Intent(getActivity(), ImportDrive.class));


        }
    }

    /**
     * Calling this from onDestroyView ties the cache's contents to the view's lifetime; a null
     * cache is skipped.
     */
    public void clearCache() {
        HashMap hashMap = cache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

}
