package app.profile.ui

/** The activity's own profile state, which the edit page reads photos and reward notes from. */
typealias ProfileEditNativeViewModel = UserViewModel

// The view models of the edit page under the names its jobs call.
fun ProfileEditPage.getProfileViewModel(): ProfileEditViewModel = profileViewModel

fun ProfileEditPage.getEditViewModel(): UserViewModel = editViewModel
