package app.common.main

import androidx.lifecycle.ViewModel

/** The activity-wide view model the user page shares with the activity's other pages. */
class AppViewModel : ViewModel()
