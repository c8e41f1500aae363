/*
 * Shows one stored birthday and handles the screen's actions. onCreateView loads an ad, shows the
 * host activity's cancel, edit and delete buttons and hides its save button, routes them and the
 * call icon to onClick, sets fonts, then reads the birthday with id AppConstants.birthdayId from
 * AppConstants.database into the header, detail fields and profile image. onClick chooses by view
 * id: cancel and edit replace this fragment in nav_host_fragment, call opens the dialer with the
 * shown phone text, and delete asks for confirmation. findViewCached memoizes view lookups until
 * onDestroyView clears them.
 */
package com.Fenrovo.abhishek.organizer.View.fragments.birthday;

import app.ResourceIds;
import app.database.MeBookDatabaseHelper;
import app.contact.model.PersonalInfo;
import app.state.AppConstants;
import app.state.DeleteAndNavigateListener;
import app.state.EmptyClickListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import androidx.fragment.app.FragmentTransaction;

import com.Fenrovo.abhishek.organizer.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public  final class ViewDetailsBirthdayFragment extends Fragment implements View.OnClickListener {
    /**
     * Maps view ids to views found by findViewCached; it is created on first lookup and emptied in
     * onDestroyView, because its entries belong to the view hierarchy being destroyed.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View root = inflater.inflate(R.layout.fragment_birthday_details, container, false);
        Intrinsics.checkExpressionValueIsNotNull(root, "inflater.inflate(R.layou…etails, container, false)");
        AppConstants.selectedTab = 5;
        // A fresh ad request is built and loaded into this layout's ad view every time the view is
        // created.
        AdRequest adRequest = new AdRequest.Builder().build();
        ((AdView) root.findViewById(ResourceIds.birthday_view_detailsfrag_adView)).loadAd(adRequest);

        // Toolbar buttons of the hosting activity
        Activity activity = getActivity();
        // Every getActivity() call below is checked and a null result throws NullPointerException,
        // so onCreateView must only run while the fragment is attached to its activity.
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        // The cancel, save, edit and delete buttons are looked up on the host activity rather than
        // in root, because they belong to the activity's layout.
        ImageView imageView = (ImageView) activity.findViewById(ResourceIds.img_cancel);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "activity!!.img_cancel");
        imageView.setVisibility(View.VISIBLE);
        activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        imageView = (ImageView) activity.findViewById(ResourceIds.img_save);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "activity!!.img_save");
        // Save is hidden on this screen.
        imageView.setVisibility(View.GONE);
        activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        imageView = (ImageView) activity.findViewById(ResourceIds.img_edit);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "activity!!.img_edit");
        imageView.setVisibility(View.VISIBLE);
        activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        ((ImageView) activity.findViewById(ResourceIds.img_edit)).setOnClickListener(this);
        activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        ((ImageView) activity.findViewById(ResourceIds.img_cancel)).setOnClickListener(this);
        activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        imageView = (ImageView) activity.findViewById(ResourceIds.img_delete);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "activity!!.img_delete");
        imageView.setVisibility(View.VISIBLE);
        activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        ((ImageView) activity.findViewById(ResourceIds.img_delete)).setOnClickListener(this);
        // Unlike the toolbar buttons, the call icon belongs to this fragment's own layout.
        root.findViewById(ResourceIds.img_user_call).setOnClickListener(this);

        // Fonts
        TextView textView = (TextView) root.findViewById(ResourceIds.txt_birthday_header_name);
        // Each getContext() is checked like getActivity() above; a null context throws
        // NullPointerException before any font is loaded.
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Each view gets its typeface from a separate createFromAsset call, so the same bold font
        // file is read once per detail field.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/font_ballons.ttf");
        Intrinsics.checkExpressionValueIsNotNull(typeface, "Typeface.createFromAsset…\"fonts/font_ballons.ttf\")");
        textView.setTypeface(typeface);
        textView = (TextView) root.findViewById(ResourceIds.txt_birthday_header_title);
        context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        Intrinsics.checkParameterIsNotNull(context, "context");
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/font_birthday_headeing.TTF");
        Intrinsics.checkExpressionValueIsNotNull(typeface, "Typeface.createFromAsset…t_birthday_headeing.TTF\")");
        textView.setTypeface(typeface);
        ((TextView) root.findViewById(ResourceIds.txt_birthday_header_title)).setText("Happy birthday");
        textView = (TextView) root.findViewById(ResourceIds.txt_detail_phone);
        context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        Intrinsics.checkParameterIsNotNull(context, "context");
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/comicneue_bold.ttf");
        Intrinsics.checkExpressionValueIsNotNull(typeface, "Typeface.createFromAsset…onts/comicneue_bold.ttf\")");
        textView.setTypeface(typeface);
        textView = (TextView) root.findViewById(ResourceIds.txt_detail_name);
        context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        Intrinsics.checkParameterIsNotNull(context, "context");
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/comicneue_bold.ttf");
        Intrinsics.checkExpressionValueIsNotNull(typeface, "Typeface.createFromAsset…onts/comicneue_bold.ttf\")");
        textView.setTypeface(typeface);
        textView = (TextView) root.findViewById(ResourceIds.txt_detail_dob);
        context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        Intrinsics.checkParameterIsNotNull(context, "context");
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/comicneue_bold.ttf");
        Intrinsics.checkExpressionValueIsNotNull(typeface, "Typeface.createFromAsset…onts/comicneue_bold.ttf\")");
        textView.setTypeface(typeface);
        textView = (TextView) root.findViewById(ResourceIds.txt_detail_age);
        context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        Intrinsics.checkParameterIsNotNull(context, "context");
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/comicneue_bold.ttf");
        Intrinsics.checkExpressionValueIsNotNull(typeface, "Typeface.createFromAsset…onts/comicneue_bold.ttf\")");
        textView.setTypeface(typeface);
        textView = (TextView) root.findViewById(ResourceIds.txt_detail_category);
        context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        Intrinsics.checkParameterIsNotNull(context, "context");
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/comicneue_bold.ttf");
        Intrinsics.checkExpressionValueIsNotNull(typeface, "Typeface.createFromAsset…onts/comicneue_bold.ttf\")");
        textView.setTypeface(typeface);

        // Birthday details
        MeBookDatabaseHelper database = AppConstants.database;
        // AppConstants.database must be set before this screen opens; if it is null the method
        // throws UninitializedPropertyAccessException instead of showing empty fields.
        if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
        }
        // The record's fields are read below without a null check, so AppConstants.birthdayId must
        // name a stored birthday when the view is created.
        PersonalInfo person = database.getBirthdayById(AppConstants.birthdayId);
        activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        ((TextView) activity.findViewById(ResourceIds.header_title))
                .setText((new StringBuilder()).append("").append(person.nickname).toString());
        ((TextView) root.findViewById(ResourceIds.txt_birthday_header_name)).setText(person.nickname);
        ((TextView) root.findViewById(ResourceIds.txt_detail_name)).setText(person.name);
        ((TextView) root.findViewById(ResourceIds.txt_detail_dob)).setText(person.dob);
        ((TextView) root.findViewById(ResourceIds.txt_detail_age)).setText(person.age);
        ((TextView) root.findViewById(ResourceIds.txt_detail_category)).setText(person.category);
        ((TextView) root.findViewById(ResourceIds.txt_detail_phone)).setText(person.phone);
        // Glide ties the request to the profile ImageView, decodes the photo source as a bitmap
        // and shows the icon_user drawable until the image is ready.
        Glide.with((ImageView) root.findViewById(ResourceIds.img_profile)).asBitmap().load(person.photo)
                .placeholder(R.drawable.icon_user)
                .into((ImageView) root.findViewById(ResourceIds.img_profile));
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which matches no branch below, so the click is ignored.
        Integer viewId;
        if (v != null) {
            viewId = v.getId();
        } else {
            viewId = null;
        }

        // Ids are tested in the order cancel, edit, call, delete, each inside the else of the
        // previous test; for example a tap on img_edit passes this first test, fails the second
        // and lands in the edit branch further down, while any unmatched id does nothing.
        if (viewId == null || viewId.intValue() != R.id.img_cancel) {
            if (viewId == null || viewId.intValue() != R.id.img_edit) {
                if (viewId == null || viewId.intValue() != R.id.img_user_call) {
                    if (viewId != null && viewId.intValue() == R.id.img_delete) {
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }

                        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                        // The activity is fetched twice: the first serves as the dialog context,
                        // the second supplies the fragment manager handed to the confirm listener.
                        FragmentActivity ownerActivity = getActivity();
                        if (ownerActivity == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.checkExpressionValueIsNotNull(ownerActivity, "activity!!");
                        FragmentManager fr = ownerActivity.getSupportFragmentManager();
                        Intrinsics.checkExpressionValueIsNotNull(fr, "activity!!.supportFragmentManager");
                        Intrinsics.checkParameterIsNotNull(activity, "activity");
                        Intrinsics.checkParameterIsNotNull(fr, "fr");

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Delete Alert");
                        builder.setMessage("Are you sure you want to delete birthday");
                        // The positive button hands 3 and the fragment manager to
                        // DeleteAndNavigateListener; this method itself changes no data before the
                        // dialog is answered.
                        builder.setPositiveButton("Yes", new DeleteAndNavigateListener(3, fr));
                        builder.setNegativeButton("No", EmptyClickListener.INSTANCE);
                        AlertDialog dialog = builder.create();
                        Intrinsics.checkExpressionValueIsNotNull(dialog, "builder.create()");
                        dialog.show();
                    }
                } else {
                    Context context = getContext();
                    if (context == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                    // The number is taken from the displayed phone text, so it is whatever
                    // onCreateView last set rather than a fresh database read; a null from
                    // findViewCached fails the check after it.
                    TextView phoneView = (TextView) this.findViewCached(ResourceIds.txt_detail_phone);
                    Intrinsics.checkExpressionValueIsNotNull(phoneView, "txt_detail_phone");
                    String number = phoneView.getText().toString();
                    Intrinsics.checkParameterIsNotNull(context, "context");
                    Intrinsics.checkParameterIsNotNull(number, "number");

                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call; a phone text of "12345" becomes the URI "tel:12345".
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                }
            } else {
                // The shared loaded flag is set to true before the add-birthday form replaces this
                // screen.
                AppConstants.loaded = true;
                AddBirthdayFragment fragment = new AddBirthdayFragment();
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                FragmentManager fr = activity.getSupportFragmentManager();
                Intrinsics.checkExpressionValueIsNotNull(fr, "activity!!.supportFragmentManager");
                Intrinsics.checkParameterIsNotNull(fr, "fr");

                // commit can throw, for example IllegalStateException once the activity has saved
                // its state; the exception is printed and the current screen stays.
                try {
                    FragmentTransaction transaction = fr.beginTransaction();
                    // No back stack entry is added, so Back does not return to this details
                    // screen.
                    transaction.replace(R.id.nav_host_fragment, fragment);
                    transaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Cancel replaces this screen with a new ViewBirthdayFragment the same way, also
            // without a back stack entry.
            ViewBirthdayFragment fragment = new ViewBirthdayFragment();
            FragmentActivity activity = getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            FragmentManager fr = activity.getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(fr, "activity!!.supportFragmentManager");
            Intrinsics.checkParameterIsNotNull(fr, "fr");

            try {
                FragmentTransaction transaction = fr.beginTransaction();
                transaction.replace(R.id.nav_host_fragment, fragment);
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Drops every cached view so lookups after the view is recreated search the new hierarchy
     * instead of returning views from the old one.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    // Looks up a view in the fragment's root view, caching the result
    public View findViewCached(int id) {
        // The map is created lazily, on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // The int id is boxed to an Integer key; get returns null both for an uncached id and for
        // an id cached as null.
        View view = (View) this.viewCache.get(id);
        // On a miss the id is searched in the current root view, so an id cached as null is
        // searched again on every call.
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                // Before onCreateView returns or after the view is destroyed getView gives null,
                // and null is returned without caching anything.
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
