package app.home.common

/** What the home screen learned of the device: the last known longitude, null without a fix. */
object HomeConstants {
    @Volatile
    @JvmStatic
    var longitude: String? = null
}
