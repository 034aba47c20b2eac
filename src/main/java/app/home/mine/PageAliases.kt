package app.home.mine

/** The Mine tab under the name the route table gives it. */
typealias MinePage = app.profile.ui.MePage
