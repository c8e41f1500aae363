/*
 * Shows the add or update form for one email account and writes it to the shared database.
 * onCreateView sets up the activity's header buttons and, when AppConstants.loaded is set,
 * prefills every field from the row with AppConstants.emailId. onClick routes save and cancel;
 * both end by replacing the container with ViewEmailFragment. Cancel always clears loaded; a save
 * clears it only after an update.
 */
package com.Fenrovo.abhishek.organizer.View.fragments.email

import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.contact.model.AccountCredentials
import app.state.AppConstants
import com.Fenrovo.abhishek.organizer.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.snackbar.Snackbar

/**
 * Form for one email account. AppConstants.loaded chooses between updating the row with
 * AppConstants.emailId and inserting a new row.
 */
class AddEmailFragment : Fragment(), View.OnClickListener {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_add_email, container, false)
        val context = requireActivity()

        // The header buttons belong to the activity layout, not to this fragment's view, so they
        // are found through the activity and this fragment becomes their click listener.
        context.findViewById<ImageView>(R.id.img_cancel).setOnClickListener(this)
        context.findViewById<ImageView>(R.id.img_cancel).visibility = View.VISIBLE
        context.findViewById<ImageView>(R.id.img_save).visibility = View.VISIBLE
        context.findViewById<ImageView>(R.id.img_save).setOnClickListener(this)
        context.findViewById<ImageView>(R.id.img_edit).visibility = View.GONE
        context.findViewById<ImageView>(R.id.img_delete).visibility = View.GONE
        context.findViewById<TextView>(R.id.header_title).text = "Add Email"

        view.findViewById<AdView>(R.id.email_addfrag_adView).loadAd(AdRequest.Builder().build())

        // In update mode the title changes and every field is filled from the stored account, so
        // saving without edits writes the same values back.
        if (AppConstants.loaded) {
            context.findViewById<TextView>(R.id.header_title).text = "Update Email"
            val account = AppConstants.database.getEmailById(AppConstants.emailId)
            view.findViewById<EditText>(R.id.edt_email_name).setText(account.name)
            view.findViewById<EditText>(R.id.edt_email_email).setText(account.email)
            view.findViewById<EditText>(R.id.edt_email_password).setText(account.password)
            view.findViewById<EditText>(R.id.edt_email_question1).setText(account.securityQuestion1)
            view.findViewById<EditText>(R.id.edt_email_answer1).setText(account.securityAnswer1)
            view.findViewById<EditText>(R.id.edt_email_question2).setText(account.securityQuestion2)
            view.findViewById<EditText>(R.id.edt_email_answer2).setText(account.securityAnswer2)
            view.findViewById<EditText>(R.id.edt_email_hint).setText(account.hint)
            view.findViewById<EditText>(R.id.edt_email_category).setText(account.category)
        }
        return view
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_save -> saveEmail()
            R.id.img_cancel -> {
                AppConstants.loaded = false
                showList()
            }
        }
    }

    private fun saveEmail() {
        val activity = requireActivity()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // currentFocus is null when no view has focus; a fresh, unattached View then supplies a
        // null window token, so the call hides nothing instead of failing.
        imm.hideSoftInputFromWindow((activity.currentFocus ?: View(activity)).windowToken, 0)

        val account = AccountCredentials()
        account.setName(text(R.id.edt_email_name))
        account.setEmail(text(R.id.edt_email_email))
        // Only name and email are required. A value such as "  " counts as empty after trim, and
        // the method returns before anything is written.
        if (account.name.trim().isEmpty() || account.email.trim().isEmpty()) {
            Snackbar.make(requireView(), "Fill all the fields !!!", Snackbar.LENGTH_LONG)
                .setAction("Action", null)
                .show()
            return
        }
        account.setPassword(text(R.id.edt_email_password))
        account.setSecurityQuestion1(text(R.id.edt_email_question1))
        account.setSecurityAnswer1(text(R.id.edt_email_answer1))
        account.setSecurityQuestion2(text(R.id.edt_email_question2))
        account.setSecurityAnswer2(text(R.id.edt_email_answer2))
        account.setHint(text(R.id.edt_email_hint))
        account.setCategory(text(R.id.edt_email_category))

        // An update goes through ContentValues on the email table, matching id to
        // AppConstants.emailId; a new account goes through insertEmail.
        if (AppConstants.loaded) {
            val values = ContentValues()
            values.put("name", account.name)
            values.put("email", account.email)
            values.put("password", account.password)
            values.put("question1", account.securityQuestion1)
            values.put("answer1", account.securityAnswer1)
            values.put("question2", account.securityQuestion2)
            values.put("answer2", account.securityAnswer2)
            values.put("hint", account.hint)
            values.put("category", account.category)
            AppConstants.database.writableDatabase.update("email", values, "id = ?", arrayOf(AppConstants.emailId))
            // Clearing loaded here makes the next opening of the form start in add mode.
            AppConstants.loaded = false
        } else {
            AppConstants.database.insertEmail(account)
        }

        Snackbar.make(requireView(), "Email Saved !!!", Snackbar.LENGTH_LONG)
            .setAction("Action", null)
            .show()
        showList()
    }

    /**
     * Reads through requireView, so it may only run while the fragment's view exists.
     */
    private fun text(id: Int): String = requireView().findViewById<EditText>(id).text.toString()

    private fun showList() {
        // Exceptions from the transaction, such as a commit after the state has been saved, are
        // printed and leave the form on screen.
        try {
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, ViewEmailFragment())
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
