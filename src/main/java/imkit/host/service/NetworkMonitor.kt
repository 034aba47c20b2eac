package imkit.host.service

import android.net.ConnectivityManager
import android.net.Network
import imkit.IMSdk

/** Reconnects the IM client when a network comes up. */
object NetworkMonitor : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        IMSdk.start()
    }
}
