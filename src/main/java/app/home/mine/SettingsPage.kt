package app.home.mine

import android.os.Bundle
import android.view.View
import app.base.BaseFragment2
import app.util.logout
import com.talnomex.android.R

/**
 * The settings page ("settings", "setting"), opened from the mine tab's menu rows and from the
 * confirm dialogs that send the user to settings: back, and logout through the app's own logout,
 * after which the login state sends the app to register.
 */
class SettingsPage : BaseFragment2() {
    override val layoutId: Int get() = R.layout.page_settings

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.settingsBack).setOnClickListener { navigateBack() }
        view.findViewById<View>(R.id.logoutBtn).setOnClickListener { logout("settings") }
    }
}
