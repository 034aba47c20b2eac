package app.home.mine

/** The Mine tab under the name the route table gives it. */
typealias MinePage = app.profile.ui.MePage

/** The profile edit page under the name the route table gives it. */
typealias EditProfilePage = app.profile.ui.ProfileEditPage
