package app.home

import com.talnomex.android.features.home.MainActivity

/** The host of the login-state reaction ([LoginStateCoroutine]): the activity whose state it sets or clears. */
class SetupModelsCallback(@JvmField val activity: MainActivity)
