package app.location.settings

import app.location.LocationConfig

/** Where a say-hi with the location is sent from, as the server is told. */
object LocationSettings {
    val current: String get() = LocationConfig.source
}
