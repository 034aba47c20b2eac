package core.env

/** The build's switches, under the name the IM chat page reads them. */
typealias BuildFlags = app.config.AppConfig2
