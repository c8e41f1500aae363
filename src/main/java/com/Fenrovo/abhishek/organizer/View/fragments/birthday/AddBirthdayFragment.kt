/*
 * Collects a birthday entry (name, nickname, date of birth, age, phone, category and photo) and
 * either inserts it as a new row or updates an existing one, then swaps the host container to
 * ViewBirthdayFragment. onCreateView wires the activity's toolbar icons and the form views to this
 * fragment as click listener, builds a date picker whose callback fills in both the date and the
 * computed age, and pre-fills the form when AppConstants.loaded is set. onClick dispatches by view
 * id to save, cancel, photo picking or the date picker. A picked photo comes back through
 * onActivityResult and is shown scaled in the picture view, and the save path reads it from there.
 * AppConstants.loaded together with AppConstants.birthdayId is the shared state that chooses
 * between add mode and update mode, and both save-after-update and cancel reset it.
 */
package com.Fenrovo.abhishek.organizer.View.fragments.birthday

import app.contact.model.PersonalInfo
import app.state.AppConstants
import com.Fenrovo.abhishek.organizer.R

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar

import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.Calendar

/**
 * Serves as click listener for its own form views and for the activity's toolbar icons, and as the
 * spinner's selection listener, though the category is read from spinner.selectedItem at save time
 * rather than through the selection callbacks.
 */
class AddBirthdayFragment : Fragment(), View.OnClickListener,
    AdapterView.OnItemSelectedListener {

    /**
     * Ties the startActivityForResult call in onClick to the check in onActivityResult; results
     * carrying any other request code are ignored.
     */
    private val pickImageRequestCode = 999
    /**
     * Assigned in onCreateView. The date field's click listener is set earlier in the same
     * synchronous call, so no click can reach show() before this is initialised.
     */
    private lateinit var datePickerDialog: DatePickerDialog
    /**
     * Read once when the fragment object is constructed, so the picker opens on the construction
     * date, while the age calculation takes a fresh Calendar on each pick.
     */
    private val calendar = Calendar.getInstance()
    private val currentYear: Int = calendar.get(Calendar.YEAR)
    private val currentMonth: Int = calendar.get(Calendar.MONTH)
    private val currentDay: Int = calendar.get(Calendar.DAY_OF_MONTH)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_add_birthday, container, false)
        AppConstants.selectedTab = 4

        //Adview code
        val adRequest: AdRequest = AdRequest.Builder().build()
        root.findViewById<AdView>(R.id.birthdayfrag_adView)
            .loadAd(adRequest)

        // The toolbar icons and header live in the activity layout, not in this fragment's root,
        // so they are looked up through the activity; making this fragment their listener is what
        // lets onClick receive the img_save and img_cancel ids.
        val thisContext = requireActivity()
        thisContext.findViewById<ImageView>(R.id.img_cancel)
            .setOnClickListener(this)
        thisContext.findViewById<ImageView>(R.id.img_cancel).visibility =
            View.VISIBLE
        thisContext.findViewById<ImageView>(R.id.img_save).visibility = View.VISIBLE
        thisContext.findViewById<ImageView>(R.id.img_save).setOnClickListener(this)
        thisContext.findViewById<ImageView>(R.id.img_edit).visibility = View.GONE
        thisContext.findViewById<ImageView>(R.id.img_delete).visibility =
            View.GONE
        thisContext.findViewById<TextView>(R.id.header_title).text =
            "Add Birthday"

        // Both spinner callbacks below are empty, so choosing a category changes nothing until
        // save reads the current selection.
        root.findViewById<Spinner>(R.id.spinner_birthday_category).onItemSelectedListener =
            this
        // Tapping the date field opens the date picker through the img_pic/edt_birthday_dob
        // dispatch in onClick.
        root.findViewById<EditText>(R.id.edt_birthday_dob).setOnClickListener(this)

        // The list order fixes the spinner positions, and update mode maps a stored category back
        // to a position with indexOf on this list, so a stored value that is not exactly one of
        // these strings gives index -1.
        val categories: MutableList<String> = ArrayList()
        categories.add("Family")
        categories.add("Friend")
        categories.add("Work")
        categories.add("Services")
        categories.add("Other")

        val dataAdapter: ArrayAdapter<String> = ArrayAdapter(requireContext(),
            android.R.layout.simple_spinner_item, categories
        )
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        root.findViewById<Spinner>(R.id.spinner_birthday_category).adapter =
            dataAdapter

        root.findViewById<ImageView>(R.id.img_pic).setOnClickListener(this)

        val dateSetListener: DatePickerDialog.OnDateSetListener =
            object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(
                    view: DatePicker?,
                    year: Int,
                    monthOfYear: Int,
                    dayOfMonth: Int
                ) {
                    val edt: EditText =
                        requireView().findViewById(R.id.edt_birthday_age)
                    // DatePicker months are zero-based, so +1 is only for the displayed text,
                    // while the Calendar below takes the zero-based value; picking 5 March 2000
                    // gives monthOfYear 2 and the text "5/3/2000".
                    val month = monthOfYear + 1
                    val today = Calendar.getInstance()
                    val dob = Calendar.getInstance()
                    // This sets year, month and day. The time of day stays at the current time, so
                    // only the month and day comparison below matters.
                    dob[year, monthOfYear] = dayOfMonth
                    val todayYear: Int = today.get(Calendar.YEAR)
                    val dobYear: Int = dob.get(Calendar.YEAR)
                    // A date later than today yields zero or less: a birthday later in the current
                    // year gives 0 years, and the month check then makes it -1.
                    var ageInt: Int = todayYear - dobYear
                    // Age is the year difference, minus one when today's month and day come before
                    // the birth date's. For example, a 24-year gap shows as 23 if the birthday has
                    // not yet come this year.
                    if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) ||
                        today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) &&
                        today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) {
                        ageInt -= 1
                    }
                    // Age and date are written by the same callback, so picking a date always
                    // refreshes both fields together.
                    edt.setText(ageInt.toString())
                    requireView().findViewById<EditText>(R.id.edt_birthday_dob)
                        .setText("$dayOfMonth/$month/$year")
                }
            }

        datePickerDialog = DatePickerDialog(
            thisContext,
            dateSetListener, currentYear, currentMonth, currentDay
        )

        // Update mode: the same form is reused with a different title and filled from the row
        // whose id is held in AppConstants.birthdayId.
        if (AppConstants.loaded) {
            thisContext.findViewById<TextView>(R.id.header_title).text =
                "Update Birthday"
            val info: PersonalInfo = AppConstants.database.getBirthdayById(AppConstants.birthdayId)

            root.findViewById<EditText>(R.id.edt_birthday_nickname).setText(info.nickname)
            root.findViewById<EditText>(R.id.edt_birthday_name).setText(info.name)
            root.findViewById<EditText>(R.id.edt_birthday_dob).setText(info.dob)
            // The stored age text is shown as saved, not recomputed from the date, so it stays at
            // the value of the last save unless a date is picked again.
            root.findViewById<EditText>(R.id.edt_birthday_age).setText(info.age)
            val index: Int = categories.indexOf(info.category)
            root.findViewById<Spinner>(R.id.spinner_birthday_category).setSelection(index)
            root.findViewById<EditText>(R.id.edt_birthday_phone).setText(info.phone)
            val picture: ImageView = root.findViewById(R.id.img_pic)
            // The stored photo bytes are decoded by Glide into the picture view, with the user
            // icon shown as placeholder until that load completes.
            Glide.with(picture).asBitmap().load(info.photo)
                .placeholder(R.drawable.icon_user).into(picture)
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A null view matches no branch, so nothing happens.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_save -> {
                val activity: Activity = requireActivity()
                val inputManager: InputMethodManager =
                    activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                // When nothing has focus, a new unattached View supplies the token so the call
                // still has a receiver.
                inputManager.hideSoftInputFromWindow(
                    (activity.currentFocus ?: View(activity)).windowToken,
                    0
                )
                val info = PersonalInfo()
                // Five nested checks require non-blank name, nickname, date, age and phone, in
                // that order; the first blank field ends the save with the same message. Only the
                // check trims; the values stored below are the untrimmed text, so "  Ann " passes
                // and is saved with its spaces.
                if (requireView().findViewById<EditText>(R.id.edt_birthday_name).text.toString().trim().length > 0
                ) {
                    if (requireView().findViewById<EditText>(R.id.edt_birthday_nickname).text.toString().trim().length > 0
                    ) {
                        if (requireView().findViewById<EditText>(R.id.edt_birthday_dob).text.toString().trim().length > 0
                        ) {
                            if (requireView().findViewById<EditText>(R.id.edt_birthday_age).text.toString().trim().length > 0
                            ) {
                                if (requireView().findViewById<EditText>(
                                        R.id.edt_birthday_phone
                                    ).text.toString().trim().length > 0
                                ) {
                                    val imageView: ImageView =
                                        requireView().findViewById(R.id.img_pic)
                                    // The photo saved is whatever the picture view currently
                                    // shows, re-encoded as JPEG at quality 99, so every save
                                    // re-compresses the image even when it was not changed.
                                    val bitmap: Bitmap =
                                        (imageView.drawable as BitmapDrawable).bitmap
                                    val stream = ByteArrayOutputStream()
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 99, stream)
                                    info.photo = stream.toByteArray()
                                    info.name =
                                        requireView().findViewById<EditText>(
                                            R.id.edt_birthday_name
                                        ).text.toString()
                                    info.nickname =
                                        requireView().findViewById<EditText>(
                                            R.id.edt_birthday_nickname
                                        ).text.toString()
                                    info.dob =
                                        requireView().findViewById<EditText>(
                                            R.id.edt_birthday_dob
                                        ).text.toString()
                                    info.age =
                                        requireView().findViewById<EditText>(
                                            R.id.edt_birthday_age
                                        ).text.toString()
                                    info.phone =
                                        requireView().findViewById<EditText>(
                                            R.id.edt_birthday_phone
                                        ).text.toString()
                                    val spinner: Spinner =
                                        requireView().findViewById(R.id.spinner_birthday_category)
                                    // The spinner always has one of the five categories selected
                                    // once its adapter is set, so this reads the visible choice.
                                    info.category = spinner.selectedItem.toString()
                                    // Update writes straight to the "birthday" table by column
                                    // name and matches on the parsed id, while a new entry goes
                                    // through insertBirthday; the column names here must match
                                    // that table. A non-numeric birthdayId makes parseInt throw
                                    // before anything is written.
                                    if (AppConstants.loaded) {
                                        info.rowId = Integer.parseInt(AppConstants.birthdayId)
                                        val db: SQLiteDatabase = AppConstants.database.writableDatabase
                                        val values = ContentValues()
                                        values.put("name", info.name)
                                        values.put("phone", info.phone)
                                        values.put("dob", info.dob)
                                        values.put("age", info.age)
                                        values.put("category", info.category)
                                        values.put("pic", info.photo)
                                        values.put("nickname", info.nickname)
                                        db.update("birthday", values, "id=" + info.rowId, null)
                                        // Clearing the flag makes the next opening of this
                                        // fragment start in add mode; in the insert branch it is
                                        // already false.
                                        AppConstants.loaded = false
                                    } else AppConstants.database.insertBirthday(info)
                                    // The Snackbar is attached to this fragment's view, which is
                                    // replaced right after by the list fragment.
                                    var snackbar =
                                        Snackbar.make(requireView(), "Birthday Saved !!!",
                                            Snackbar.LENGTH_LONG)
                                    snackbar.setAction("Action", null).show()

                                    val birthdayfragment = ViewBirthdayFragment()
                                    val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
                                    // A failing transaction is only printed and swallowed, so on
                                    // failure the user stays on this form after the row was
                                    // already written.
                                    try {
                                        val fragmentTransaction: FragmentTransaction =
                                            fragmentManager.beginTransaction()
                                        fragmentTransaction.replace(
                                            R.id.nav_host_fragment,
                                            birthdayfragment
                                        )
                                        fragmentTransaction.commit()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    var snackbar = Snackbar.make(requireView(),
                                        "Fill all the fields !!!", Snackbar.LENGTH_LONG)
                                    snackbar.setAction("Action", null).show()
                                }
                            } else {
                                var snackbar = Snackbar.make(requireView(),
                                    "Fill all the fields !!!", Snackbar.LENGTH_LONG)
                                snackbar.setAction("Action", null).show()
                            }
                        } else {
                            var snackbar = Snackbar.make(requireView(),
                                "Fill all the fields !!!", Snackbar.LENGTH_LONG)
                            snackbar.setAction("Action", null).show()
                        }
                    } else {
                        var snackbar = Snackbar.make(requireView(),
                            "Fill all the fields !!!", Snackbar.LENGTH_LONG)
                        snackbar.setAction("Action", null).show()
                    }
                } else {
                    var snackbar = Snackbar.make(requireView(),
                        "Fill all the fields !!!", Snackbar.LENGTH_LONG)
                    snackbar.setAction("Action", null).show()
                }
            }
            R.id.img_cancel -> {
                // Cancel discards the form without writing anything and resets update mode so the
                // next opening starts empty.
                AppConstants.loaded = false
                val listFragment = ViewBirthdayFragment()
                val fragmentManager: FragmentManager = requireActivity().supportFragmentManager
                try {
                    val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.replace(R.id.nav_host_fragment, listFragment)
                    fragmentTransaction.commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.img_pic -> {
                // ACTION_PICK with an image MIME type lets the user choose an existing image, and
                // because the fragment starts it, the result comes back to this fragment's
                // onActivityResult.
                val photoPickerIntent = Intent(Intent.ACTION_PICK)
                photoPickerIntent.type = "image/*"
                startActivityForResult(
                    photoPickerIntent,
                    pickImageRequestCode
                )
            }
            R.id.edt_birthday_dob -> {
                // Shows the single dialog built in onCreateView, starting from the fragment's
                // construction date.
                datePickerDialog.show()
            }
        }
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Acts only on a successful result for the photo request; a cancelled pick or a null Intent
     * leaves the picture unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == pickImageRequestCode && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                var imageStream: InputStream? = null
                try {
                    val bitmap: Bitmap
                    // A result without a Uri, or content that is no image, decodes to null and
                    // leaves the picture unchanged.
                    if (data.data == null) {
                        imageStream = null
                        val decoded: Bitmap? = BitmapFactory.decodeStream(imageStream)
                        if (decoded != null) {
                            // Scaling to a fixed 160 by 160 ignores the aspect ratio, so an 800 by
                            // 600 image is stretched, and this small bitmap is what save later
                            // compresses and stores.
                            bitmap = Bitmap.createScaledBitmap(decoded, 160, 160, true)
                            requireView().findViewById<ImageView>(R.id.img_pic)
                                .setImageBitmap(bitmap)
                        }
                    } else {
                        val context: Context = requireActivity()
                        // A Uri that cannot be opened throws FileNotFoundException, which is
                        // caught below; finally closes whichever stream was opened, on success and
                        // on failure.
                        imageStream = context.contentResolver.openInputStream(data.data!!)
                        val decoded: Bitmap? = BitmapFactory.decodeStream(imageStream)
                        if (decoded != null) {
                            bitmap = Bitmap.createScaledBitmap(decoded, 160, 160, true)
                            requireView().findViewById<ImageView>(R.id.img_pic)
                                .setImageBitmap(bitmap)
                        }
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } finally {
                    imageStream?.close()
                }
            }
        }
    }
}
