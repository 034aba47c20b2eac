package app.match

/** The fade-out end callback, written in app.resources. */
typealias FadeOutEndCallback = app.resources.FadeOutEndCallback
