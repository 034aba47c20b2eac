package lib.util.collection.ext

/** The elements of [items] that are instances of [klass]. */
fun <R> filterInstances(items: Iterable<*>, klass: Class<R>): List<R> = items.filterIsInstanceTo(ArrayList<R>(), klass)
