package app.rallalia

import app.net.Resource
import app.net.ServiceLocator
import app.util.delay
import com.talnomex.android.features.session.rallaLia.UserRallaLiaListResp
import q0.d_2
import q0.n0.c
import q0.n0.e
import q0.n0.m

interface UserRallaLiaApi {
    companion object {
        lateinit var api: UserRallaLiaApi
        suspend fun getApi(): UserRallaLiaApi {
            // Once assigned, the cached service is returned without checking readiness again.
            if (::api.isInitialized) return api
            // Wait until the network client is ready, then create the service once
            ServiceLocator.instance.apply {
                // Polls every 50 ms with no upper bound, so the caller stays suspended until the
                // locator reports ready.
                while (!isReady()) delay(50)
                return client().create(UserRallaLiaApi::class.java).also { api = it }
            }
        }
    }

    @e
    @m("sns/titan/online_notice")
    fun fetchOnlineNotices(
        @c("sid")
        sessionId: String,
        @c("page")
        page: Int
    ): d_2<Resource<UserRallaLiaListResp>>

}
