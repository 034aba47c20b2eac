package app.common.location

import java.util.Locale

/** Where the device is, as the say-hi requests report it: the country code of the device locale. */
object LocationStore {
    val country: String get() = Locale.getDefault().country
}
