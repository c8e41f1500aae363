/*
 * Shows the dashboard screen. On creation it resets the activity's shared header by hiding the
 * cancel, save and edit icons and setting the title, and it loads a banner ad. The signed-in
 * Google user and a logout button appear only when the last account has a display name. The menu
 * is parsed from a bundled JSON asset into menu before the two-column grid adapter is built, and
 * HomeAdapter calls back through openFragment to swap the nav host's content. Logging out signs
 * out of Google and replaces this screen with a fresh HomeFragment, so the login row is checked
 * again.
 */
package com.Fenrovo.abhishek.organizer.View.fragments.home

import app.ResourceIds
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapters.HomeAdapter
import app.state.AppConstants
import com.Fenrovo.abhishek.organizer.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragment : Fragment(), HomeAdapter.FragmentListener, View.OnClickListener {

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Set by loadMenuFromAssets and read when the adapter is built; null until then.
     */
    var menu: app.home.model.HomeResponse? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        // Marks tab 0, the dashboard, as selected in app-wide state each time this view is
        // created.
        AppConstants.selectedTab = 0
        val context = requireActivity()
        // The header icons belong to the activity layout, not this fragment, so they are looked up
        // on the activity and hidden for this screen.
        context.findViewById<ImageView>(ResourceIds.img_cancel).visibility = View.GONE
        context.findViewById<ImageView>(ResourceIds.img_save).visibility = View.GONE
        context.findViewById<ImageView>(ResourceIds.img_edit).visibility = View.GONE

        context.findViewById<TextView>(ResourceIds.header_title).text = "Dashboard"


        val adRequest = AdRequest.Builder().build()
        view.findViewById<com.google.android.gms.ads.AdView>(ResourceIds.homefrag_adView).loadAd(
            adRequest
        )

        val account: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(context);
        // Only an account with a non-null display name shows the login row; a signed-in account
        // without a name is handled the same as no account.
        if (account?.displayName != null) {
            view.findViewById<LinearLayout?>(ResourceIds.layout_login).apply {
                visibility = View.VISIBLE
            }
            view.findViewById<TextView>(ResourceIds.txt_loggedin_user).text = account?.displayName
            view.findViewById<Button>(ResourceIds.btn_logout)
                .setOnClickListener(this)
        } else {
            view.findViewById<LinearLayout?>(ResourceIds.layout_login).apply {
                visibility = View.GONE
            }
        }
        // Runs synchronously, so menu is already set when the coroutine below reads it.
        loadMenuFromAssets(view.context)

        // Launching on the main dispatcher queues the RecyclerView setup to run after onCreateView
        // returns rather than inline.
        CoroutineScope(Dispatchers.Main).launch {
            val gridLayoutManager = GridLayoutManager(this@HomeFragment.context, 2)
            view.findViewById<RecyclerView>(ResourceIds.recycler_home).layoutManager =
                gridLayoutManager
            view.findViewById<RecyclerView>(ResourceIds.recycler_home).adapter =
                HomeAdapter(menu!!, this@HomeFragment)
        }

        return view
    }


    /**
     * Reads home_menu.json from the assets and parses it into [menu].
     * If the file cannot be read, the text "kotlin.Unit" is handed to Gson instead.
     */
    fun loadMenuFromAssets(context: Context) {
        // try is used as an expression here; whichever branch produces the value, it is converted
        // with toString before parsing.
        val json = try {
            context.assets.open("home_menu.json")
                .bufferedReader()
                .use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
        }.toString()
        menu = Gson().fromJson(json, app.home.model.HomeResponse::class.java)
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Empties the view lookup cache when the view hierarchy is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_logout -> {
                val context = requireActivity()
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .build()
                // signOut is not awaited; the replacement below starts immediately afterward.
                GoogleSignIn.getClient(requireContext(), gso).signOut()
                // A new instance reruns onCreateView, which checks the login row again against the
                // last signed-in account.
                val fragment: Fragment = HomeFragment()
                val fragmentManager = context.supportFragmentManager
                // Exceptions from the transaction are printed and ignored, so the snackbar below
                // still runs.
                try {
                    fragmentManager.beginTransaction()
                        .replace(R.id.nav_host_fragment, fragment)
                        .commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // commit is asynchronous, so this fragment's view still exists when the snackbar
                // is attached to it.
                Snackbar.make(requireView(), "logged out successfully", Snackbar.LENGTH_LONG)
                    .show();


            }

        }
    }

    /**
     * Called by HomeAdapter through FragmentListener; shows the given fragment in the nav host
     * container in place of the current one.
     */
    override fun openFragment(fragment: Fragment) {
        val fragmentManager = requireActivity().supportFragmentManager
        try {
            fragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, fragment)
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
