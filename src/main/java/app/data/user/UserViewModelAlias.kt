package app.data.user

/** The signed-in user's view model, under the package AppUtils imports it from. */
typealias UserViewModel = app.profile.ui.UserViewModel
