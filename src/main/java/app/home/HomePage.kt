package app.home

/** The home screen, under the name the files of app.home use. */
typealias HomePage = app.home2.HomeFragment
