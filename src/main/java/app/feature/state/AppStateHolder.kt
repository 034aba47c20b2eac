package app.feature.state

/** The say-hi source that a location update carries (see LocationSettings). */
typealias AppStateHolder = app.location.settings.LocationSettings
