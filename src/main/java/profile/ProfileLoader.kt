package profile

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.profile.ui.UserViewModel

/** Loads the signed-in user's profile into the host's view model. */
object ProfileLoader {
    suspend fun load(activity: FragmentActivity): Any? =
        ViewModelProvider(activity)[UserViewModel::class.java].refreshAsync()
}
