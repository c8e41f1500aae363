/*
 * Displays one contact, loaded from AppConstants.database by AppConstants.contactId, and routes
 * every tap on the screen through a single onClick handler. onCreateView inflates the layout and
 * adjusts the host activity's toolbar icons. It then fills the text fields and photo from the
 * loaded contact and registers this fragment as the click listener on the toolbar icons and on its
 * own views. onClick dispatches on the tapped view's id: it swaps in another fragment, asks before
 * deleting, copies a field to the clipboard, or launches the dialer, SMS or email app.
 * AppConstants.contactId must already hold the wanted contact's id before this fragment is
 * created.
 */
package com.Fenrovo.abhishek.organizer.View.fragments.contacts

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.Fenrovo.abhishek.organizer.R
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import app.state.AppConstants
import app.state.DeleteAndNavigateListener
import app.state.EmptyClickListener

/**
 * Implements View.OnClickListener so that one onClick method serves both the activity's toolbar
 * icons and the views inside this fragment's layout.
 */
class ViewUserDetailsFragment : Fragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_contact_details, container, false)

        // The toolbar icons belong to the activity's layout, so they are looked up through
        // activity; activity!! throws if the fragment is not attached. Save is hidden and edit,
        // delete and cancel are shown for this read-only screen.
        activity!!.findViewById<View>(R.id.img_cancel).setVisibility(View.VISIBLE)
        activity!!.findViewById<View>(R.id.img_save).setVisibility(View.GONE)
        activity!!.findViewById<View>(R.id.img_edit).setVisibility(View.VISIBLE)
        activity!!.findViewById<View>(R.id.img_delete).setVisibility(View.VISIBLE)

        // setOnClickListener keeps only one listener per view, so this replaces whatever listener
        // another screen put on these shared toolbar icons.
        activity!!.findViewById<View>(R.id.img_edit).setOnClickListener(this)
        activity!!.findViewById<View>(R.id.img_cancel).setOnClickListener(this)
        activity!!.findViewById<View>(R.id.img_delete).setOnClickListener(this)

        // Writes a value into shared AppConstants state before the contact is read; its meaning
        // lies with the code that reads selectedTab.
        AppConstants.selectedTab = 6

        //Banner Ad
        val adRequest = AdRequest.Builder().build()
        // The banner AdView lives in this fragment's own layout, so it is found through view, not
        // activity.
        view.findViewById<AdView>(R.id.contact_viewdetailfrag_adView).loadAd(adRequest)

        // The returned contact is used below without a null check, and .length is read directly on
        // each string field, so every one of those fields must be non-null.
        val user = AppConstants.database.getContactById(AppConstants.contactId)

        (activity!!.findViewById<View>(R.id.header_title) as TextView).text = "${user.firstName}"

        // Show the contact's details
        (view.findViewById<View>(R.id.txt_detail_user_name) as TextView).text = user.firstName
        (view.findViewById<View>(R.id.txt_detail_user_phone) as TextView).text = user.phone
        (view.findViewById<View>(R.id.txt_detail_user_secondary_phone) as TextView).text = user.secondaryPhone
        (view.findViewById<View>(R.id.txt_detail_user_email) as TextView).text = user.email
        (view.findViewById<View>(R.id.txt_detail_user_secondary_email) as TextView).text = user.secondaryEmail
        (view.findViewById<View>(R.id.txt_detail_user_fax) as TextView).text = user.fax
        (view.findViewById<View>(R.id.txt_detail_user_fixed_line) as TextView).text = user.fixedLine
        (view.findViewById<View>(R.id.txt_detail_user_category) as TextView).text = user.category


        // Each field is made VISIBLE only when its text is non-empty, and nothing here sets it
        // GONE. An empty field therefore keeps the visibility the layout gives it, and category
        // has no check at all.
        if (user.firstName.length > 0) {
            (view.findViewById<View>(R.id.txt_detail_user_name)).visibility = View.VISIBLE
        }
        if (user.phone.length > 0) {
            (view.findViewById<View>(R.id.txt_detail_user_phone)).visibility = View.VISIBLE
        }
        if (user.secondaryPhone.length > 0) {
            (view.findViewById<View>(R.id.txt_detail_user_secondary_phone)).visibility = View.VISIBLE
        }
        if (user.email.length > 0) {
            (view.findViewById<View>(R.id.txt_detail_user_email)).visibility = View.VISIBLE
        }
        if (user.secondaryEmail.length > 0) {
            (view.findViewById<View>(R.id.txt_detail_user_secondary_email)).visibility = View.VISIBLE
        }
        if (user.fax.length > 0) {
            (view.findViewById<View>(R.id.txt_detail_user_fax)).visibility = View.VISIBLE
        }
        if (user.fixedLine.length > 0) {
            (view.findViewById<View>(R.id.txt_detail_user_fixed_line)).visibility = View.VISIBLE
        }
        // Unlike the text fields, the favourite icon is set in both branches, so it follows
        // enabled whatever the layout default is.
        if (user.enabled) {
            (view.findViewById<View>(R.id.img_user_favourite)).visibility = View.VISIBLE
        } else {
            (view.findViewById<View>(R.id.img_user_favourite)).visibility = View.GONE
        }

        // Passing the ImageView to Glide.with ties the load to that view's lifecycle. asBitmap
        // makes Glide decode user.photo as a bitmap before setting it on the same view.
        Glide.with(view.findViewById<ImageView>(R.id.img_user_detail_profile)).asBitmap().load(user.photo)
            .into(view.findViewById<ImageView>(R.id.img_user_detail_profile))

        // Tapping any of these text fields copies its shown text to the clipboard (see the
        // matching branches in onClick).
        view.findViewById<View>(R.id.txt_detail_user_phone).setOnClickListener(this)
        view.findViewById<View>(R.id.txt_detail_user_secondary_phone).setOnClickListener(this)
        view.findViewById<View>(R.id.txt_detail_user_email).setOnClickListener(this)
        view.findViewById<View>(R.id.txt_detail_user_secondary_email).setOnClickListener(this)
        view.findViewById<View>(R.id.txt_detail_user_fixed_line).setOnClickListener(this)
        view.findViewById<View>(R.id.txt_detail_user_fax).setOnClickListener(this)

        // These icons hand the shown phone number or email to an outside app.
        view.findViewById<View>(R.id.img_user_call).setOnClickListener(this)
        view.findViewById<View>(R.id.img_user_msg).setOnClickListener(this)
        view.findViewById<View>(R.id.img_user_email).setOnClickListener(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * v?.id is null when v is null, so no branch matches and nothing happens. Any id not listed is
     * ignored the same way.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            (R.id.img_edit) -> {
                // Only the edit path sets loaded, so the form opens prefilled with this contact.
                AppConstants.loaded = true
                // The add form replaces the nav_host_fragment content. No back-stack entry is
                // added, so Back does not return to this details screen.
                val newFragment = AddUserFragment()
                val manager = activity!!.supportFragmentManager

                // commit can throw IllegalStateException if the activity has already saved its
                // state; the catch only prints the trace, so the screen stays as it was.
                try {
                    val transaction = manager.beginTransaction()
                    transaction.replace(R.id.nav_host_fragment, newFragment)
                    transaction.commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            (R.id.img_delete) -> {
                // Nothing is deleted here. Deletion and any navigation happen only in
                // DeleteAndNavigateListener when "Yes" is pressed, which is why it receives the
                // fragment manager. What its argument 1 selects is defined in that class.
                val manager = activity!!.supportFragmentManager;
                val builder = AlertDialog.Builder(activity!!)
                builder.setTitle("Delete Alert");
                builder.setMessage("Are you sure you want to delete contact");
                builder.setPositiveButton("Yes", DeleteAndNavigateListener(1, manager));
                builder.setNegativeButton("No", EmptyClickListener.INSTANCE);
                val alert = builder.create();
                alert.show();
            }
            (R.id.img_cancel) -> {
                // Cancel goes back to the contact list without touching AppConstants.loaded,
                // unlike the edit branch.
                val newFragment = ViewUserFragment()
                val manager = activity!!.supportFragmentManager
                try {
                    val transaction = manager.beginTransaction()
                    transaction.replace(R.id.nav_host_fragment, newFragment)
                    transaction.commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            (R.id.txt_detail_user_phone) -> {
                // The text comes from the TextView rather than the contact object, so the
                // clipboard gets exactly what is shown. For a phone of "12345", the snackbar reads
                // "12345  copied to clipboard", with two spaces.
                val text: String = (requireView().findViewById<View>(R.id.txt_detail_user_phone) as TextView).text.toString()
                val view: View = requireView()

                val clipboard: ClipboardManager =
                    context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Copied Text", text)
                clipboard.setPrimaryClip(clip)
                val snackbar = Snackbar.make(view, "$text  copied to clipboard", Snackbar.LENGTH_LONG)
                snackbar.setAction("Action", null).show()
            }
            (R.id.txt_detail_user_secondary_phone) -> {
                // Same copy-and-snackbar steps as the phone branch, applied to the secondary phone
                // field.
                val text: String = (requireView().findViewById<View>(R.id.txt_detail_user_secondary_phone) as TextView).text.toString()
                val view: View = requireView()

                val clipboard: ClipboardManager =
                    context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Copied Text", text)
                clipboard.setPrimaryClip(clip)
                val snackbar = Snackbar.make(view, "$text  copied to clipboard", Snackbar.LENGTH_LONG)
                snackbar.setAction("Action", null).show()
            }
            (R.id.txt_detail_user_email) -> {
                // Same copy steps for the primary email field. The clip label "Copied Text" is a
                // description of the clip and is not shown in the snackbar.
                val text: String = (requireView().findViewById<View>(R.id.txt_detail_user_email) as TextView).text.toString()
                val view: View = requireView()

                val clipboard: ClipboardManager =
                    context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Copied Text", text)
                clipboard.setPrimaryClip(clip)
                val snackbar = Snackbar.make(view, "$text  copied to clipboard", Snackbar.LENGTH_LONG)
                snackbar.setAction("Action", null).show()
            }
            (R.id.txt_detail_user_secondary_email) -> {
                // Same copy steps for the secondary email field.
                val text: String = (requireView().findViewById<View>(R.id.txt_detail_user_secondary_email) as TextView).text.toString()
                val view: View = requireView()

                val clipboard: ClipboardManager =
                    context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Copied Text", text)
                clipboard.setPrimaryClip(clip)
                val snackbar = Snackbar.make(view, "$text  copied to clipboard", Snackbar.LENGTH_LONG)
                snackbar.setAction("Action", null).show()
            }
            (R.id.txt_detail_user_fixed_line) -> {
                // Same copy steps for the fixed-line field.
                val text: String = (requireView().findViewById<View>(R.id.txt_detail_user_fixed_line) as TextView).text.toString()
                val view: View = requireView()

                val clipboard: ClipboardManager =
                    context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Copied Text", text)
                clipboard.setPrimaryClip(clip)
                val snackbar = Snackbar.make(view, "$text  copied to clipboard", Snackbar.LENGTH_LONG)
                snackbar.setAction("Action", null).show()
            }
            (R.id.txt_detail_user_fax) -> {
                // Same copy steps for the fax field.
                val text: String = (requireView().findViewById<View>(R.id.txt_detail_user_fax) as TextView).text.toString()
                val view: View = requireView()

                val clipboard: ClipboardManager =
                    context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Copied Text", text)
                clipboard.setPrimaryClip(clip)
                val snackbar = Snackbar.make(view, "$text  copied to clipboard", Snackbar.LENGTH_LONG)
                snackbar.setAction("Action", null).show()
            }
            (R.id.img_user_call) -> {
                // Uses the primary phone field only, never the secondary one. ACTION_DIAL opens
                // the dialer with the number filled in but does not place the call; "12345"
                // becomes the URI "tel:12345".
                val number = (requireView().findViewById<View>(R.id.txt_detail_user_phone) as TextView).text.toString()
                val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
                // startActivity throws ActivityNotFoundException if no installed app handles the
                // intent.
                context!!.startActivity(callIntent)
            }
            (R.id.img_user_msg) -> {
                val number = (requireView().findViewById<View>(R.id.txt_detail_user_phone) as TextView).text.toString()
                // An ACTION_VIEW intent with an "sms:" URI, e.g. "sms:12345", opens a messaging
                // app addressed to the primary phone number.
                val msgIntent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:$number"))
                context!!.startActivity(msgIntent)
            }
            (R.id.img_user_email) -> {
                // Only the primary email is used. Uri.fromParts encodes the address into a
                // "mailto:" URI, and createChooser lets the user pick the mail app under the title
                // "Send email...".
                val email = (requireView().findViewById<View>(R.id.txt_detail_user_email) as TextView).text.toString()
                context!!.startActivity(
                    Intent.createChooser(
                        Intent(
                            Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", email, null)
                        ), "Send email..."
                    )
                )
            }
        }
    }

}
