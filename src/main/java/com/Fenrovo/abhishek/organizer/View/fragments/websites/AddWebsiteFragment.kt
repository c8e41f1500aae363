/*
 * Provides the add and edit form for a website entry with a name and a category. onCreateView sets
 * up the activity's shared header with save and cancel icons routed to onClick. When the app-wide
 * loaded flag is set, it switches to update mode and fills the fields from the database row at
 * AppConstants.websiteId. Saving checks both fields, then either updates that row or inserts a new
 * one, and returns to ViewWebsiteFragment, as cancel also does. Field lookups go through a small
 * per-view cache that onDestroyView empties.
 */
package com.Fenrovo.abhishek.organizer.View.fragments.websites

import app.ResourceIds
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import app.contact.model.NameCategory
import app.state.AppConstants
import com.Fenrovo.abhishek.organizer.R
import com.google.android.gms.ads.AdRequest
import com.google.android.material.snackbar.Snackbar

class AddWebsiteFragment : Fragment(), View.OnClickListener {


    /**
     * Maps view ids to views found in the current layout; it is created lazily by findCachedView
     * and cleared when the view is destroyed.
     */
    private var viewCache: HashMap<Int, View>? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = inflater.inflate(R.layout.fragment_add_website, container, false)

        val context = requireActivity()


        // The header icons live in the activity layout and are shared across screens, so this
        // fragment assigns their listener to itself each time its view is created.
        context.findViewById<ImageView>(ResourceIds.img_cancel).setOnClickListener(this)
        context.findViewById<ImageView>(ResourceIds.img_cancel).visibility = View.VISIBLE
        context.findViewById<ImageView>(ResourceIds.img_save).visibility = View.VISIBLE
        context.findViewById<ImageView>(ResourceIds.img_save).setOnClickListener(this)
        context.findViewById<ImageView>(ResourceIds.img_edit).visibility = View.GONE
        context.findViewById<ImageView>(ResourceIds.img_delete).visibility = View.GONE

        context.findViewById<TextView>(ResourceIds.header_title).text = "Add Website"
        val adRequest = AdRequest.Builder().build()
        view.findViewById<com.google.android.gms.ads.AdView>(ResourceIds.contact_add_website_adView).loadAd(
            adRequest
        )

        // A true loaded flag means an existing row is being edited: the title changes and both
        // fields are filled from the row with id websiteId.
        if (AppConstants.loaded) {
            context.findViewById<TextView>(ResourceIds.header_title).text = "Update Website"
            val model: NameCategory = AppConstants.database.getWebsiteById(AppConstants.websiteId)
            view.findViewById<EditText>(ResourceIds.edt_website_url).setText(model.name)
            view.findViewById<EditText>(ResourceIds.edt_website_category).setText(model.category)

        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.img_save -> {
                saveWebsite()
            }

            R.id.img_cancel -> {
                // Clearing the edit flag on cancel makes the next opening of this form start in
                // add mode.
                AppConstants.loaded = false
                val fragment: Fragment = ViewWebsiteFragment()
                val context = requireActivity()
                val fragmentManager = context.supportFragmentManager
                try {
                    fragmentManager.beginTransaction()
                        .replace(R.id.nav_host_fragment, fragment)
                        .commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


        }
    }


    private fun clearViewCache() {
        viewCache?.clear()
    }

    private fun saveWebsite() {
        val activity = requireActivity()
        // Hide keyboard
        val imm =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // When nothing has focus, a new, unattached View stands in so the call still has a
        // receiver for its window token.
        imm.hideSoftInputFromWindow(
            (activity.currentFocus ?: View(activity)).windowToken, 0
        )

        val nameCategory = NameCategory()
        val website = findCachedView<EditText>(ResourceIds.edt_website_url)!!.text.toString()
        // trim is used only for this check: "  " is rejected, but " a.com " passes and is saved
        // with its spaces, because the stored values are read from the fields untrimmed.
        if (website.trim().isEmpty()) {
            Snackbar.make(requireView(), "Fill all the fields !!!", Snackbar.LENGTH_LONG)
                .setAction("Action", null)
                .show()
            return
        }
        val websiteCategory =
            findCachedView<EditText>(ResourceIds.edt_website_category)!!.text.toString()
        if (websiteCategory.trim().isEmpty()) {
            Snackbar.make(requireView(), "Fill all the fields !!!", Snackbar.LENGTH_LONG)
                .setAction("Action", null)
                .show()
            return
        }
        // Reads both fields again through the cache, which now returns the same EditText instances
        // found during the checks.
        nameCategory.name =
            findCachedView<EditText>(ResourceIds.edt_website_url)!!.text.toString()
        nameCategory.category =
            findCachedView<EditText>(ResourceIds.edt_website_category)!!.text.toString()


        if (AppConstants.loaded) {
            // Edit mode writes straight to the writable database. The where clause is built by
            // concatenation, so rowId 7 gives "id=7", and only the name and category columns
            // change.
            nameCategory.rowId = AppConstants.websiteId.toInt()
            val database: SQLiteDatabase = AppConstants.database.getWritableDatabase()
            val values = ContentValues()
            values.put("name", nameCategory.name)
            values.put("category", nameCategory.category)
            database.update(
                "website",
                values,
                "id=" + nameCategory.rowId,
                null
            )
            // Clearing the flag after an update makes the next visit to this form an add.
            AppConstants.loaded = false
        } else {
            // Add mode leaves rowId unset and hands the entry to insertWebsite.
            AppConstants.database.insertWebsite(nameCategory)
        }

        // Reached on both paths, so the same confirmation shows after an insert and after an
        // update.
        Snackbar.make(requireView(), "Website Saved !!!", Snackbar.LENGTH_LONG)
            .setAction("Action", null)
            .show()
        val fragment: Fragment = ViewWebsiteFragment()
        val fragmentManager = requireActivity().supportFragmentManager
        try {
            fragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, fragment)
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Returns the view with the given id, taking it from the cache first and otherwise from the
     * fragment's current view, and stores any view it finds. For example, the first lookup of
     * edt_website_url searches the layout and caches the result, and later lookups return that
     * cached EditText. Gives null when the fragment has no view or the id is not in the layout.
     */
    private fun <T : View> findCachedView(@IdRes id: Int): T? {
        val cache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        @Suppress("UNCHECKED_CAST")
        return cache[id] as? T ?: (view?.findViewById<T>(id))?.also { cache[id] = it }
    }

}
