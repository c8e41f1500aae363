/*
 * Lists saved emails and ties the activity's header bar to this screen. onCreateView sets the
 * shared tab value, loads a banner ad and takes over the header icons. It then reads the emails
 * once from AppConstants.database and either fills the RecyclerView or shows an empty-state text.
 * Taps on the save and cancel icons reach onClick, and the adapter reports a chosen email through
 * onEmailSelected. Each of these replaces the nav_host_fragment content with a new fragment, and
 * no state is held in fields, so each fresh view rereads the data.
 */
package com.Fenrovo.abhishek.organizer.View.fragments.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.EmailAdapter
import app.state.AppConstants
import com.Fenrovo.abhishek.organizer.R
import com.Fenrovo.abhishek.organizer.View.fragments.home.HomeFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewEmailFragment : Fragment(), View.OnClickListener,
    EmailAdapter.EmailClickListener {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_view_emails, container, false)

        // Sets the shared selectedTab to 3 before anything else, every time this view is created.
        AppConstants.selectedTab = 3

        val adRequest = AdRequest.Builder().build()
        val adView = view.findViewById<AdView>(R.id.contact_view_emailfrag_adView)
        // The ad request is built fresh with default settings. The ad loads asynchronously, and
        // the rest of this method does not depend on its result.
        adView.loadAd(adRequest)
        // Requires an attached host activity. The icons below are shared with every other screen,
        // so they are reset here.
        val hostActivity = activity!!
        //addading visibility
        hostActivity.findViewById<ImageView>(R.id.img_cancel).visibility = View.VISIBLE
        hostActivity.findViewById<ImageView>(R.id.img_save).visibility = View.VISIBLE

        //setting onclicklistener
        hostActivity.findViewById<ImageView>(R.id.img_save).setOnClickListener(this)
        hostActivity.findViewById<ImageView>(R.id.img_cancel).setOnClickListener(this)

        // settingup invisible views in header Bar
        hostActivity.findViewById<ImageView>(R.id.img_edit).visibility = View.GONE
        hostActivity.findViewById<ImageView>(R.id.img_delete).visibility = View.GONE

        //header string
        hostActivity.findViewById<TextView>(R.id.header_title).text = "Email's"

        val layoutManager = LinearLayoutManager(this.context)
        view.findViewById<RecyclerView>(R.id.recycler_email).layoutManager = layoutManager

        // Read once; the same list object goes to the adapter and to the size check.
        val list = AppConstants.database.getEmails()

        // Posted to the main dispatcher, so the adapter can be attached after this method has
        // already returned the view.
        CoroutineScope(Dispatchers.Main).launch {
            val recyclerView: RecyclerView = view.findViewById(R.id.recycler_email)
            recyclerView.adapter = EmailAdapter( list,this@ViewEmailFragment)
        }

        // Example: an empty result shows txt_email_list_empty and sets the list to GONE so it
        // takes no space; any positive size does the reverse.
        if (list.size == 0) {
            view.findViewById<TextView>(R.id.txt_email_list_empty).visibility =
                View.VISIBLE
            view.findViewById<RecyclerView>(R.id.recycler_email).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.txt_email_list_empty).visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.recycler_email).visibility = View.VISIBLE
        }
        return view
    }

    /**
     * Takes no argument from the adapter, so ViewDetailsEmailFragment opens with no arguments, and
     * this list is not added to the back stack.
     */
    override fun onEmailSelected() {
        val fragment = ViewDetailsEmailFragment()
        val fr = activity!!.supportFragmentManager
        try {
            fr.beginTransaction()
                .replace(
                    R.id.nav_host_fragment,
                    fragment
                ).commit()
        } catch (
            e: Exception
        ) { e.printStackTrace() }
    }

    override fun onClick(view: View?
    ) {
        // A null view or any other id matches no branch, so nothing happens. Save opens
        // AddEmailFragment and cancel returns to HomeFragment.
        when (view?.id) {
            R.id.img_save -> {
                val fragment = AddEmailFragment()
                val fr = activity!!.supportFragmentManager
                try {
                    fr.beginTransaction()
                        .replace(
                            R.id.nav_host_fragment,
                            fragment
                        ).commit()
                } catch (e: Exception) {
                    // An exception from commit, for instance one thrown after state has been
                    // saved, is only printed, and this screen stays shown.
                    e.printStackTrace()
                }
            }

            R.id.img_cancel -> {
                val fragment = HomeFragment()
                val fr = activity!!.supportFragmentManager
                try {
                    fr.beginTransaction()
                        .replace(
                            R.id.nav_host_fragment,
                            fragment
                        ).commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
