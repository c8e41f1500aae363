/*
 * Lists the stored websites inside the host activity. It sets the activity's shared toolbar icons
 * and title, loads a banner ad, and shows either the list or an empty-state message. The list is
 * read from AppConstants.database.websites and wrapped in a WebsiteAdapter, which calls back into
 * this fragment for delete and edit. Deleting asks for confirmation, removes the row, re-reads the
 * list and rebuilds the adapter. Edit, save and cancel each replace the content of
 * nav_host_fragment with another fragment.
 */
package com.Fenrovo.abhishek.organizer.View.fragments.websites

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.WebsiteAdapter
import app.state.AppConstants
import com.Fenrovo.abhishek.organizer.R
import com.Fenrovo.abhishek.organizer.View.fragments.home.HomeFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Serves as the click listener for the toolbar icons and as the adapter's action listener, so row
 * actions come back here.
 */
class ViewWebsiteFragment : Fragment(), View.OnClickListener, WebsiteAdapter.WebsiteActionListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_view_website, container, false)

        // Writes this screen's tab number into shared state each time the view is created.
        AppConstants.selectedTab = 3

        // These icons belong to the activity's layout, not this fragment's, so they are reached
        // through activity!!, which throws if the fragment is detached. As onClick shows, img_save
        // opens AddWebsiteFragment and img_cancel opens HomeFragment.
        activity!!.findViewById<ImageView>(R.id.img_cancel).visibility = View.VISIBLE
        activity!!.findViewById<ImageView>(R.id.img_save).visibility = View.VISIBLE
        activity!!.findViewById<ImageView>(R.id.img_save).setOnClickListener(this)
        activity!!.findViewById<ImageView>(R.id.img_cancel).setOnClickListener (this)
        activity!!.findViewById<ImageView>(R.id.img_edit).visibility = View.GONE
        activity!!.findViewById<ImageView>(R.id.img_delete).visibility = View.GONE
        activity!!.findViewById<TextView>(R.id.header_title).text = "Website's"
        /*Banner Ad*/
        val adRequest = AdRequest.Builder().build()
        rootView.findViewById<AdView>(R.id.contact_view_website_adView).loadAd(adRequest)


        var manager : RecyclerView.LayoutManager = LinearLayoutManager (context)
        rootView.findViewById<RecyclerView>(R.id.recycler_website).layoutManager = manager
        val databaseHandler = AppConstants.database
        // The list is read at once on the calling thread, and its size decides the visibility set
        // below.
        val list = databaseHandler.websites

        // The adapter is attached on the main dispatcher
        CoroutineScope(Dispatchers.Main).launch {
            // The launched block runs later, so the adapter is attached after the visibility below
            // has already been set from the same list.
            rootView.findViewById<RecyclerView>(R.id.recycler_website).adapter = WebsiteAdapter(list, this@ViewWebsiteFragment)
        }
        // For example, with zero websites the empty text is shown and the RecyclerView is hidden.
        if(list.size == 0){
            rootView.findViewById<TextView>(R.id.txt_website_list_empty).visibility = View.VISIBLE
            rootView.findViewById<RecyclerView>(R.id.recycler_website).visibility = View.GONE
        }else{
            rootView.findViewById<TextView>(R.id.txt_website_list_empty).visibility = View.GONE
            rootView.findViewById<RecyclerView>(R.id.recycler_website).visibility = View.VISIBLE
        }
        return rootView
    }


    /**
     * id is matched against the table's id column. The dialog's No button does nothing.
     */
    override fun onItemDelete(id: Int) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Delete Alert")
        builder.setMessage("Are you sure you want to delete website")
        builder.setPositiveButton("Yes") { dialogInterface, i ->
            val db = AppConstants.database
            // For id 7, the where clause "id = ? " gets the argument "7".
            db.writableDatabase.delete("website", "id = ? ", arrayOf(id.toString()))
            val websiteList = AppConstants.database.websites
            CoroutineScope(Dispatchers.Main).launch {
                // A new adapter replaces the old one. view!! throws if the fragment's view is gone
                // before this block runs.
                view!!.findViewById<RecyclerView>(R.id.recycler_website).adapter = WebsiteAdapter(websiteList, this@ViewWebsiteFragment)
                // Deleting the last website shows the empty text in the list's place.
                view!!.findViewById<TextView>(R.id.txt_website_list_empty).visibility =
                    if (websiteList.size == 0) View.VISIBLE else View.GONE
                view!!.findViewById<RecyclerView>(R.id.recycler_website).visibility =
                    if (websiteList.size == 0) View.GONE else View.VISIBLE
            }
        }
        builder.setNegativeButton("No") { dialogInterface, i -> }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    override fun onItemEdit() {
        // Only this edit path sets AppConstants.loaded. The img_save path in onClick opens the
        // same fragment without touching it.
        AppConstants.loaded = true
        val addFragment = AddWebsiteFragment()
        val fragmentManager = activity!!.supportFragmentManager
        try{
            // If commit throws, for example after the activity's state was saved, the exception is
            // printed and the current screen stays.
            fragmentManager.beginTransaction()
                    .replace(R.id.nav_host_fragment,
                            addFragment)
                    .commit()
        }catch (ex : Exception){
            ex.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        // A null v gives a null id, which matches no branch.
        when(v?.id){
            R.id.img_save -> {
                val addFragment = AddWebsiteFragment()
                val fragmentManager = activity!!.supportFragmentManager
                try{
                    fragmentManager.beginTransaction()
                            .replace(R.id.nav_host_fragment, addFragment)
                            .commit()
                }catch (ex : Exception){
                    ex.printStackTrace()
                }
            }

            R.id.img_cancel -> {
                val homeFragment = HomeFragment()
                val fragmentManager = activity!!.supportFragmentManager
                try{
                    fragmentManager.beginTransaction()
                            .replace(R.id.nav_host_fragment,
                                    homeFragment)
                            .commit()
                }catch (ex : Exception){
                    ex.printStackTrace()
                }
            }
        }
    }
}
