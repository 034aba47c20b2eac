package app.layout

import pub.fury.im.common.app.AppInfo
import pub.fury.net.config.ApiConfig

/** The app's answers to the network and report modules, read from [AppInfo]. */
object AppProvider : ApiConfig.Provider {
    override fun channel(): String = AppInfo.impl?.id.orEmpty()

    override fun version(): String = AppInfo.impl?.version.orEmpty()

    /** The install's attribution id: the distribution channel it came from. */
    override fun attributionId(): String = channel()
}

/** The app's own setup module (registered after the network). */
object AppModule : pub.fury.net.core.Module {
    override fun onRegister() {
        // The id the server knows this install by: made at the first start, then kept.
        app.login.LoginManager.uuidGetter = {
            val store = PreferenceStore.getInstance()
            store.getString("device_uuid", null) ?: java.util.UUID.randomUUID().toString().also { store.putString("device_uuid", it) }
        }
    }
}

/** The API's base module, registered before the API's settings. */
class BaseApiModule : pub.fury.net.core.Module {
    override fun onRegister() {}
}
