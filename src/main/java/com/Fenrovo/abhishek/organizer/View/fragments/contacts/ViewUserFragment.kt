/*
 * Shows the stored contacts in a scrolling list and ties the host activity's shared header bar to
 * this screen. onCreateView resets the header buttons, loads a banner ad, reads the contacts once
 * from AppConstants.database and then shows either the list or an empty-state message. The
 * header's save and cancel icons call back into onClick, and a row tap arrives through
 * onContactClick. Each of these swaps the nav_host_fragment content for another fragment. Nothing
 * is kept in fields, so every new view reads the database again.
 */
package com.Fenrovo.abhishek.organizer.View.fragments.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ContactAdapter
import app.state.AppConstants
import com.Fenrovo.abhishek.organizer.R
import com.Fenrovo.abhishek.organizer.View.fragments.home.HomeFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewUserFragment : Fragment(), View.OnClickListener,
    ContactAdapter.ContactClickListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_view_userlist, container, false)

        // The header icons belong to the activity, not to this layout, so they must be reset each
        // time the view is created. The !! needs the fragment to be attached, which is true during
        // onCreateView.
        val hostActivity = activity!!
        //addading visibility
        hostActivity.findViewById<ImageView>(R.id.img_cancel).visibility = View.VISIBLE
        hostActivity.findViewById<ImageView>(R.id.img_save).visibility = View.VISIBLE

        //setting onclicklistener
        hostActivity.findViewById<ImageView>(R.id.img_save).setOnClickListener(this)
        hostActivity.findViewById<ImageView>(R.id.img_cancel).setOnClickListener(this)

        // settingup invisible views in header Bar
        hostActivity.findViewById<ImageView>(R.id.img_delete).visibility = View.GONE
        hostActivity.findViewById<ImageView>(R.id.img_edit).visibility = View.GONE

        //header string
        hostActivity.findViewById<TextView>(R.id.header_title).text = "Contact's"



        val adRequest = AdRequest.Builder().build()
        val adView = view.findViewById<AdView>(R.id.contact_viewfrag_adView)
        adView.loadAd(adRequest)
        // Writes 1 into the shared selectedTab field each time this view is built. The email
        // screen writes 3 into the same field.
        AppConstants.selectedTab = 1

        //Recycle view
        val layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.recycler_contacts).layoutManager = layoutManager

        // The list is read once here and is used both by the adapter and by the empty check below.
        val list = AppConstants.database.getContacts()


        // Dispatchers.Main posts this block, so the adapter may be attached only after
        // onCreateView returns. The visibility choice below does not wait for it.
        CoroutineScope(Dispatchers.Main).launch {
            val recyclerView: RecyclerView = view.findViewById(R.id.recycler_contacts)
            recyclerView.adapter = ContactAdapter( list,this@ViewUserFragment)
        }
        // Example: with zero contacts the empty message shows and the RecyclerView is removed from
        // the layout; with three contacts, the reverse happens.
        if (list.size == 0) {
            view.findViewById<TextView>(R.id.txt_contacts_list_empty).visibility =
                View.VISIBLE
            view.findViewById<RecyclerView>(R.id.recycler_contacts).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.txt_contacts_list_empty).visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.recycler_contacts).visibility = View.VISIBLE
        }
        return view
    }



    /**
     * Both branches replace the whole nav_host_fragment content without addToBackStack, so this
     * screen is not kept on the back stack.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.img_save -> {
                val fragment = AddUserFragment()
                val fr = activity!!.supportFragmentManager
                try {
                    fr.beginTransaction()
                        .replace(
                            R.id.nav_host_fragment,
                            fragment
                        ).commit()
                } catch (e: Exception) {
                    // A failed commit, such as one made after the state is saved, is only logged,
                    // and the current screen stays shown.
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

    /**
     * Opens ViewUserDetailsFragment in place of this list. The details fragment is built with no
     * arguments.
     */
    override fun onContactClick(position: Int) {
        val fragment = ViewUserDetailsFragment()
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
