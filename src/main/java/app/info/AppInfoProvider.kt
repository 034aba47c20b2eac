package app.info

/** The app's identity: its distribution channel ([id]), name and version. */
interface AppInfoProvider {
    val id: String
    val name: String
    val version: String
}
