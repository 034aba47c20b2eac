package app.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.login.LoginManager

/** What the home tabs share: the signed-in user's id, and when the lists were last asked to redraw. */
class HomeSharedViewModel : ViewModel() {
    val currentUserId = MutableLiveData<Long?>(LoginManager.getUid())
    val timestamp = MutableLiveData(System.currentTimeMillis())
}

typealias HomeViewModel = HomeSharedViewModel
