package app.util.lang.collection

/** Collection helpers of the Java pages. */
object CollectionUtils {
    /** The size of [iterable] when it is a collection, else [default]. */
    @JvmStatic
    fun collectionSize(iterable: Iterable<*>?, default: Int): Int = (iterable as? Collection<*>)?.size ?: default

    /** A map of [pairs], in order (null entries skipped). */
    @JvmStatic
    fun mapOf(pairs: Array<out Pair<String, Any?>?>): Map<String, Any?> = pairs.filterNotNull().toMap()
}
