package app.location

/** What a say-hi with the location tells the server about where it was sent from. */
object LocationConfig {
    /** The source of a say-hi sent from a relation list. */
    const val source = "relation"

    /** Same as source. */
    val visibility: String get() = source
}

/** What a location report from the online-notice list tells the server. */
object LocationMode {
    const val stat = "online_notice"
}
