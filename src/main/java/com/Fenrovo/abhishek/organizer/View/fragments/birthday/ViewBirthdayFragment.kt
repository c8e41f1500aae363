/*
 * Shows the stored birthdays as a list and adapts the host activity's shared header for this
 * screen. onCreateView loads a banner ad, records the selected tab, hooks the activity's save and
 * cancel icons to this fragment, and shows either the list or an empty-list message. onClick and
 * onBirthdayClick each build a new fragment and swap it into nav_host_fragment with one committed
 * transaction.
 */
package com.Fenrovo.abhishek.organizer.View.fragments.birthday

import app.ResourceIds
import app.state.AppConstants
import app.adapters.BirthdayAdapter
import app.adapters.BirthdayAdapter.BirthdayClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Fenrovo.abhishek.organizer.R
import com.Fenrovo.abhishek.organizer.View.fragments.home.HomeFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Serves as the click listener both for rows in BirthdayAdapter and for the activity's toolbar
 * icons.
 */
class ViewBirthdayFragment : Fragment(), BirthdayClickListener, View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v: View = inflater.inflate(R.layout.fragment_view_birthday, container, false);
        // Writes app-wide shared state on every view creation, so coming back to this screen sets
        // it again.
        AppConstants.selectedTab = 3
        val adRequest = AdRequest.Builder().build()

        /*Display the Ad*/
        (v.findViewById<AdView>(ResourceIds.birthday_viewfrag_adView)).loadAd(adRequest)
        // The header icons belong to the activity, not to v, so they are looked up through
        // activity!!, which throws if the fragment is not attached.
        activity!!.findViewById<ImageView>(ResourceIds.img_cancel).visibility = View.VISIBLE
        activity!!.findViewById<ImageView>(ResourceIds.img_save).visibility = View.VISIBLE
        activity!!.findViewById<ImageView>(ResourceIds.img_save).setOnClickListener(this)
        activity!!.findViewById<ImageView>(ResourceIds.img_cancel).setOnClickListener(this)
        activity!!.findViewById<ImageView>(ResourceIds.img_edit).visibility = View.GONE
        activity!!.findViewById<ImageView>(ResourceIds.img_delete).visibility = View.GONE
        activity!!.findViewById<TextView>(ResourceIds.header_title).text = "Birthday's"
        val manager = LinearLayoutManager(context)
        v.findViewById<RecyclerView>(ResourceIds.recycler_birthday).layoutManager=manager
        // The list is read once; the same reference feeds both the adapter and the empty check
        // below.
        var birthdays = AppConstants.database.birthdays
        // Dispatchers.Main queues the launch, so the adapter is set only after onCreateView
        // returns.
        CoroutineScope(Dispatchers.Main).launch {
            v.findViewById<RecyclerView>(ResourceIds.recycler_birthday).adapter=BirthdayAdapter(birthdays,this@ViewBirthdayFragment)
        }
        // With zero birthdays the message is shown and the list hidden; otherwise the reverse.
        if(birthdays.size==0){
            v.findViewById<TextView>(ResourceIds.txt_birthday_list_empty).visibility=View.VISIBLE
            v.findViewById<RecyclerView>(ResourceIds.recycler_birthday).visibility=View.GONE
        } else {
            v.findViewById<TextView>(ResourceIds.txt_birthday_list_empty).visibility=View.GONE
            v.findViewById<RecyclerView>(ResourceIds.recycler_birthday).visibility=View.VISIBLE
        }
        return  v
    }

    override fun onClick(v: View?) {
        when (v?.id){
            // On this screen the save icon opens the form for adding a birthday.
            R.id.img_save ->{
                val fragment = AddBirthdayFragment()
                val manager = activity!!.supportFragmentManager
                // If the transaction throws, the stack trace is printed and the current screen
                // stays.
                try {
                    val transaction = manager.beginTransaction()
                    transaction.replace(R.id.nav_host_fragment, fragment)
                    // No addToBackStack, so the back button does not undo this replace.
                    transaction.commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            R.id.img_cancel ->{
                val fragment = HomeFragment()
                val manager = activity!!.supportFragmentManager
                try {
                    val transaction = manager.beginTransaction()
                    transaction.replace(R.id.nav_host_fragment, fragment)
                    transaction.commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onBirthdayClick(adapterPosition: Int) {
        // Opens the details screen with the same replace pattern.
        val fragment = ViewDetailsBirthdayFragment()
        val manager = activity!!.supportFragmentManager
        try {
            val transaction = manager.beginTransaction()
            transaction.replace(R.id.nav_host_fragment, fragment)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
