package com.talnomex.android.features.session

import androidx.lifecycle.LiveData
import pub.fury.platform.router.ui.RouterActivity
import pub.fury.im.features.user.UserInfo

/** Shows a fake incoming call from the given user, on the host, while the user is signed in. */
class FakeCallHandler(
    private val activity: RouterActivity,
    private val authorized: LiveData<Boolean>
) : (Long) -> Unit {

    override fun invoke(userId: Long) {
        if (authorized.value != true) return
        activity.runOnUiThread {
            activity.getRouterViewModel().open("fakeCall", mapOf("userInfo" to UserInfo(uid = userId)), null, null, null)
        }
    }
}
