package app.location

/** What a say-hi with the location tells the server about where it was sent from. */
object LocationConfig {
    /** The source of a say-hi sent from a relation list. */
    const val source = "relation"

    /** Same as source. */
    val visibility: String get() = source
}
