package pub.fury.net.config

/** What the network and report modules ask the app: set by the application before they register. */
object ApiConfig {
    lateinit var provider: Provider

    interface Provider {
        /** The app's distribution channel. */
        fun channel(): String
        /** The app's version name. */
        fun version(): String
        /** The id the install is attributed with. */
        fun attributionId(): String
    }
}
