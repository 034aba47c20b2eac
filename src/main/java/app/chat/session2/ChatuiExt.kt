package app.chat.session2

/** The session page's location-exchange click listener, written in app.chat.ui. */
typealias ExLocationClickListener = app.chat.ui.ExLocationClickListener
