package platform.security

/** Whether screenshots and accessibility reading of the app are allowed. */
object SecurityConfig {

    fun interface Provider {
        fun allowScreenCapture(): Boolean
    }

    /** By default capture is blocked. */
    var provider: Provider = Provider { false }
}
