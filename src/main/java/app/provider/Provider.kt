package app.provider

import pub.fury.net.config.ApiConfig

/** The app's provider as the application set it. */
val provider: ApiConfig.Provider
    get() = ApiConfig.provider
