package app.presenter

/** The router of the chat list page, under the name its helpers use. */
typealias ChatPresenter = app.router.Router2
