package pub.fury.net.module

import app.net.ApiClient
import pub.fury.net.core.Module

/**
 * The API's settings: its base URLs ([hosts], the first is used), request logging, where the sid
 * comes from, and what to do when the server refuses it. Registering the module points
 * [ApiClient] at them.
 */
class ApiModule(
    private val hosts: List<String>,
    private val verbose: Boolean,
    private val sidProvider: () -> String?,
    private val onSidInvalid: () -> Unit,
) : Module {

    override fun onRegister() {
        ApiClient.configure(hosts, verbose, sidProvider, onSidInvalid)
    }
}
