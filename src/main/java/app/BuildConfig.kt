package app

/**
 * Build settings of the app module. [bootHosts] are the API base URLs the app starts with; the
 * build fixes none: they come from the system property `app.bootHosts` (comma-separated), and a
 * test or the start command may also set them before the app starts.
 */
object BuildConfig {

    @JvmField
    var bootHosts: List<String> = System.getProperty("app.bootHosts")
        ?.split(',')
        ?.map { it.trim() }
        ?.filter { it.isNotEmpty() }
        ?: emptyList()
}
