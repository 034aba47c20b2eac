package app.chat.viewmodel

/** The signed-in user's profile, under the name the IM chat page uses. */
typealias UserViewModel = app.profile.ui.UserViewModel
