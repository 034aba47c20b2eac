package com.talnomex.android.features.session

import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.chat.session.fetchWithRetry
import app.net.ApiResult
import app.user.detail.UserApi
import kotlinx.coroutines.launch
import pub.fury.platform.router.ui.RouterActivity
import pub.fury.im.features.user.UserInfo

/** Shows a fake incoming call from the given user (as the server's detail names them), on the host, while the user is signed in. */
class FakeCallHandler(
    private val activity: RouterActivity,
    private val authorized: LiveData<Boolean>
) : (Long) -> Unit {

    override fun invoke(userId: Long) {
        if (authorized.value != true) return
        activity.lifecycleScope.launch {
            val detail = fetchWithRetry { sid -> UserApi.getApi().getUserDetail(sid, userId, "") }
            val caller = (detail as? ApiResult.ApiSuccess)?.data?.userInfo?.toUserInfo() ?: UserInfo(uid = userId)
            activity.getRouterViewModel().open("fakeCall", mapOf("userInfo" to caller), null, null, null)
        }
    }
}
