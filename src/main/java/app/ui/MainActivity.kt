package app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.database.MeBookDatabaseHelper
import app.state.AppConstants
import app.ui.listeners.LocalBackup
import com.Fenrovo.abhishek.organizer.R
import com.Fenrovo.abhishek.organizer.View.fragments.home.HomeFragment

/**
 * The launcher activity: it holds the header bar and the container whose fragments replace each
 * other, and it opens the shared database and the device backup for every screen.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        AppConstants.database = MeBookDatabaseHelper(this)
        AppConstants.localBackup = LocalBackup(this)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, HomeFragment())
                .commit()
        }
    }
}
