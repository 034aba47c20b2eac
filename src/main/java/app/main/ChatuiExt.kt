package app.main

/** The signed-in user's view model, under the package the chat session page imports it from. */
typealias UserViewModel = app.profile.ui.UserViewModel
