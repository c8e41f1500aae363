/*
 * Shows a form that either creates a contact or edits an existing one, depending on the shared
 * AppConstants.loaded flag. onCreateView inflates the form, shows the host activity's save and
 * cancel icons and hides its edit and delete icons, and, when loaded is set, fills the fields from
 * the database row for AppConstants.contactId. Tapping the picture starts an image pick, and
 * onActivityResult puts the scaled result into the picture view. Save runs the companion saveUser,
 * which reads the fields through findCachedView, updates or inserts the row, and swaps in
 * ViewUserFragment. Cancel clears loaded and swaps in ViewUserFragment the same way.
 */
package com.Fenrovo.abhishek.organizer.View.fragments.contacts

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.Fenrovo.abhishek.organizer.R
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar
import app.contact.model.ContactDetails
import app.ResourceIds
import app.state.AppConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.InputStream

/**
 * Registers itself as click, switch and spinner listener, so one onClick handles both header icons
 * by comparing view ids.
 */
class AddUserFragment : Fragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    /**
     * Maps a view id to the view found under this fragment's root. It is created on the first
     * findCachedView call and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Passed to startActivityForResult and checked in onActivityResult, so only results of the
     * picture pick are handled there.
     */
    val pickRequestCode = 999


    /**
     * Empties the map but keeps it, so later lookups refill it from the current view hierarchy.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val addUserContactView = inflater.inflate(R.layout.fragment_add_user, container, false)
        // Sets the shared selected-tab value to 2 while this form is shown.
        AppConstants.selectedTab = 2

        // The banner lives in this fragment's layout, so it is found on the inflated view rather
        // than on the activity.
        val contactAdView = addUserContactView.findViewById<AdView>(ResourceIds.contact_addfrag_adView)
        val adRequest = AdRequest.Builder().build()
        contactAdView.loadAd(adRequest)

        // The header icons and title belong to the host activity's layout, so they are looked up
        // through the activity. The !! throws if the fragment is not attached.
        val mainActivity = activity!!
        val saveView = mainActivity.findViewById<ImageView>(ResourceIds.img_save)
        saveView.visibility = View.VISIBLE
        val cancelView = mainActivity.findViewById<ImageView>(ResourceIds.img_cancel)
        cancelView.visibility = View.VISIBLE
        // Both icons route to this fragment's onClick, which tells save from cancel by view id.
        cancelView.setOnClickListener(this)
        saveView.setOnClickListener(this)

        // Edit and delete are hidden while the form is open, and only save and cancel stay
        // visible.
        val editView = mainActivity.findViewById<ImageView>(ResourceIds.img_edit)
        editView.visibility = View.GONE
        val deleteView = mainActivity.findViewById<ImageView>(ResourceIds.img_delete)
        deleteView.visibility = View.GONE

        val titleView = mainActivity.findViewById<TextView>(ResourceIds.header_title)
        titleView.text = "Add Contact"

        val switchFavourites = addUserContactView.findViewById<Switch>(ResourceIds.switch_User_favourites)
        switchFavourites.setOnCheckedChangeListener(this)
        val userImage = addUserContactView.findViewById<ImageView>(ResourceIds.img_user_pic)
        userImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(imgView: View?) {
                val profileIntent = Intent(Intent.ACTION_PICK)
                profileIntent.type = "image/*"
                startActivityForResult(profileIntent, pickRequestCode)
            }
        })

        val spinner = addUserContactView.findViewById<Spinner>(ResourceIds.spinner_user_category)
        spinner.onItemSelectedListener = this

        // The list order fixes the spinner positions. For example, "Work" is position 2, and on
        // load indexOf turns the stored category text back into that position.
        val categories = ArrayList<String>()
        categories.add("Family")
        categories.add("Friend")
        categories.add("Work")
        categories.add("Services")
        categories.add("Other")

        val dataAdapter = ArrayAdapter(context!!, android.R.layout.simple_spinner_item, categories)
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        addUserContactView.findViewById<Spinner>(ResourceIds.spinner_user_category).adapter = dataAdapter


        // If loaded Contact
        if (AppConstants.loaded) {
            titleView.text = "Update Contact"
            val mContactView = AppConstants.database.getContactById(AppConstants.contactId)

            addUserContactView.findViewById<EditText>(ResourceIds.edt_user_first_name).setText(mContactView.firstName)
            addUserContactView.findViewById<EditText>(ResourceIds.edt_user_second_name).setText(mContactView.secondName)
            addUserContactView.findViewById<EditText>(ResourceIds.edt_user_phone).setText(mContactView.phone)
            addUserContactView.findViewById<EditText>(ResourceIds.edt_user_second_phone).setText(mContactView.secondaryPhone)
            addUserContactView.findViewById<EditText>(ResourceIds.edt_user_email).setText(mContactView.email)
            addUserContactView.findViewById<EditText>(ResourceIds.edt_user_secondary_email).setText(mContactView.secondaryEmail)
            addUserContactView.findViewById<EditText>(ResourceIds.edt_user_fax).setText(mContactView.fax)
            addUserContactView.findViewById<EditText>(ResourceIds.edt_fixed_line).setText(mContactView.fixedLine)

            spinner.setSelection(categories.indexOf(mContactView.category))
            // The stored enabled value drives the favourites switch. saveUser writes it back as
            // the favourites column.
            switchFavourites.isChecked = mContactView.enabled

            // Glide decodes the stored photo bytes as a bitmap and sets it on the picture view
            // asynchronously.
            Glide.with(userImage)
                    .asBitmap()
                    .load(mContactView.photo)
                    .into(userImage)


        }

        return addUserContactView
    }

    /**
     * Cached views belong to the hierarchy being destroyed. Clearing the map makes the next
     * lookups find views in the layout inflated by the next onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Save runs saveUser in a coroutine on the main dispatcher, because it reads and changes
     * views. Cancel resets loaded so the form next opens in add mode, then replaces the nav host
     * content with ViewUserFragment.
     */
    override fun onClick(clickView: View?) {
        if (clickView?.id == R.id.img_save)
            CoroutineScope(Dispatchers.Main).launch {
                saveUser(this@AddUserFragment)
            }
        else if (clickView?.id == R.id.img_cancel) {
            AppConstants.loaded = false
            val newFrag: Fragment = ViewUserFragment()
            val fragmentManager = activity!!.supportFragmentManager
            try {
                val transaction = fragmentManager.beginTransaction()
                transaction.replace(R.id.nav_host_fragment, newFrag)
                transaction.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Nothing to do on each change, because saveUser reads the switch's isChecked when saving.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    }

    /**
     * Left empty, because saveUser takes the spinner's selectedItem directly at save time.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Another interface callback
    }

    /**
     * Acts only when all three hold: the request is the picture pick, the result is RESULT_OK, and
     * an intent came back. Any other result leaves the picture as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        if (requestCode == pickRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                if (imageReturnedIntent != null) {
                    val selectedImage: Uri? = imageReturnedIntent.data
                    // Declared outside the try as a var, so the let block can assign it and the
                    // finally block can close it.
                    var imageStream: InputStream? = null
                    try {
                        selectedImage?.let {
                            // With a null Uri the stream stays null, and decodeStream gives back a
                            // null bitmap, so the picture is unchanged.
                            imageStream = activity!!.contentResolver.openInputStream(it)
                        }
                        val mBitmap: Bitmap? = BitmapFactory.decodeStream(imageStream)
                        // Always 160 by 160 pixels whatever the source's aspect ratio; true
                        // enables filtering while scaling. Nothing decoded leaves the picture
                        // unchanged.
                        if (mBitmap != null) {
                            val bitmap = Bitmap.createScaledBitmap(mBitmap, 160, 160, true)
                            (findCachedView(ResourceIds.img_user_pic) as ImageView).setImageBitmap(bitmap)
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } finally {
                        // Runs whether decoding succeeded or threw, so an opened stream is
                        // released in both cases.
                        imageStream?.close()
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Takes the fragment as a parameter and reaches all its views through findCachedView, so
         * it needs the fragment's view to still exist.
         */
        @JvmStatic
        fun saveUser(AddUserContactFrag: AddUserFragment) {

            val fragmentActivity = AddUserContactFrag.activity!!
            // Hides the keyboard before the snackbar shows. With nothing focused, a fresh View
            // stands in so there is still a view to read a window token from.
            val inputManager = fragmentActivity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow((fragmentActivity.currentFocus
                    ?: View(fragmentActivity)).windowToken, 0)

            val newContact = ContactDetails()
            // Stays 0 unless the contact was saved. A 0 at the end shows the "Fill all the fields"
            // message.
            var flag = 0

            val firstname = AddUserContactFrag.findCachedView(ResourceIds.edt_user_first_name) as EditText
            val myVal = firstname.text.toString().trim()
            // Only first name and phone are required, and both are checked after trimming. The
            // stored values are read again untrimmed, so " Ann " is saved with its spaces.
            if (myVal.isNotEmpty()) {
                val phone = AddUserContactFrag.findCachedView(ResourceIds.edt_user_phone) as EditText
                val myNo = phone.text.toString().trim()
                if (myNo.isNotEmpty()) {

                    val toContactFirstName = AddUserContactFrag.findCachedView(ResourceIds.edt_user_first_name) as EditText
                    newContact.firstName = toContactFirstName.text.toString()
                    val toContactSecondName = AddUserContactFrag.findCachedView(ResourceIds.edt_user_second_name) as EditText
                    newContact.secondName = toContactSecondName.text.toString()
                    val toContactPhone = AddUserContactFrag.findCachedView(ResourceIds.edt_user_phone) as EditText
                    newContact.phone = toContactPhone.text.toString()
                    val toContactSecondaryPhone = AddUserContactFrag.findCachedView(ResourceIds.edt_user_second_phone) as EditText
                    newContact.secondaryPhone = toContactSecondaryPhone.text.toString()
                    val toContactFixedLine = AddUserContactFrag.findCachedView(ResourceIds.edt_fixed_line) as EditText
                    newContact.fixedLine = toContactFixedLine.text.toString()
                    val toContactEmail = AddUserContactFrag.findCachedView(ResourceIds.edt_user_email) as EditText
                    newContact.email = toContactEmail.text.toString()
                    val toContactSecondaryEmail = AddUserContactFrag.findCachedView(ResourceIds.edt_user_secondary_email) as EditText
                    newContact.secondaryEmail = toContactSecondaryEmail.text.toString()
                    val toContactFax = AddUserContactFrag.findCachedView(ResourceIds.edt_user_fax) as EditText
                    newContact.fax = toContactFax.text.toString()

                    val spinnerCategory = AddUserContactFrag.findCachedView(ResourceIds.spinner_user_category) as Spinner
                    // Stores the category as its display text, for example "Work", which
                    // onCreateView maps back to a position with indexOf.
                    newContact.category = spinnerCategory.selectedItem.toString()
                    newContact.enabled = (AddUserContactFrag.findCachedView(ResourceIds.switch_User_favourites) as Switch).isChecked

                    val finalImage = AddUserContactFrag.findCachedView(ResourceIds.img_user_pic) as ImageView

                    // The photo saved is whatever the picture view currently shows, either the
                    // layout's image, the Glide-loaded photo or a picked image. It must be a
                    // BitmapDrawable for the cast to succeed.
                    val drawable: Drawable? = finalImage.drawable
                    val bitmap: Bitmap = (drawable as BitmapDrawable).bitmap
                    val byteStream = ByteArrayOutputStream()
                    // Compresses to JPEG at quality 99 into memory, and the resulting bytes become
                    // the stored photo.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 99, byteStream)
                    newContact.photo = byteStream.toByteArray()

                    // Edit mode updates the existing row, while add mode inserts a new contact
                    // through the database helper.
                    if (AppConstants.loaded) {
                        // contactId is converted to Int, and the selection becomes for example
                        // "id=7", so only that row changes. No selection arguments are passed.
                        newContact.rowId = AppConstants.contactId.toInt()
                        val database = AppConstants.database.writableDatabase
                        // Which row to update, based on the ID
                        val selection = "id=" + newContact.rowId

                        // The keys are the contact table's column names. The picture goes to "pic"
                        // and the favourites flag comes from enabled.
                        val UserValues = ContentValues()
                        UserValues.put("pic", newContact.photo)
                        UserValues.put("firstName", newContact.firstName)
                        UserValues.put("secondName", newContact.secondName)
                        UserValues.put("phone", newContact.phone)
                        UserValues.put("secondaryPhone", newContact.secondaryPhone)
                        UserValues.put("fixedLine", newContact.fixedLine)
                        UserValues.put("email", newContact.email)
                        UserValues.put("secondaryEmail", newContact.secondaryEmail)
                        UserValues.put("fax", newContact.fax)
                        UserValues.put("category", newContact.category)
                        UserValues.put("favourites", newContact.enabled)

                        database.update(
                                "contact",
                                UserValues,
                                selection,
                                null
                        )
                        // Reset after the update so the next opening of the form starts in add
                        // mode.
                        AppConstants.loaded = false
                    } else {
                        AppConstants.database.insertContact(newContact)
                    }
                    // The message is attached to this fragment's view. The swap to
                    // ViewUserFragment follows, as on cancel.
                    val snackBar = Snackbar.make(AddUserContactFrag.view!!, "User Saved !!!", Snackbar.LENGTH_LONG)
                    snackBar.setAction("Action", null)
                    snackBar.show()
                    val newFrag: Fragment = ViewUserFragment()
                    val fragmentManager = AddUserContactFrag.activity!!.supportFragmentManager
                    try {
                        val transaction = fragmentManager.beginTransaction()
                        transaction.replace(R.id.nav_host_fragment, newFrag)
                        transaction.commit()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Marks a completed save so the fallback message below is skipped.
                    flag = 1
                }
            }

            // Reached when the first name or the phone was empty after trimming.
            if (flag == 0) {
                val snackBar = Snackbar.make(AddUserContactFrag.view!!, "Fill all the fields !!!", Snackbar.LENGTH_LONG)
                snackBar.setAction("Action", null)
                snackBar.show()
            }
        }
    }

    /**
     * Returns null when the fragment has no view, which is the case before onCreateView returns or
     * after the view is destroyed.
     */
    fun findCachedView(id: Int): View? {
        var cache = viewCache
        if (cache == null) {
            cache = HashMap()
            viewCache = cache
        }
        // A stored null reads the same as a missing entry, so an id not found earlier is searched
        // again on the next call rather than staying cached as absent.
        var view = cache[id]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            cache[id] = view
        }
        return view
    }

}
