/*
 * A Retrofit interface that binds an invite code by posting sid and invite_code as form fields;
 * its companion builds and caches one instance.
 */
package app.profile.ui

import app.net.ApiClient
import app.net.ApiResult
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface InviteApi {
    @POST("user/titan/invite_bind")
    @FormUrlEncoded
    fun bindInviteCode(
        @Field("sid") sid: String,
        @Field("invite_code") inviteCode: String
    ): Call<ApiResult<Unit>>

    companion object {
        lateinit var DEFAULT: InviteApi

        suspend fun resolveApi(): InviteApi {
            // The instance is created once and the same one is returned on every later call.
            if (!::DEFAULT.isInitialized) {
                val client = ApiClient
                // 等待客户端就绪
                while (!client.isReady()) {
                    // Waits with no timeout until the client is ready, checking every 50 ms; the
                    // delay is cancellable, so cancelling the caller ends the wait.
                    delay(50)
                }
                DEFAULT = client.retrofit().create(InviteApi::class.java)
            }
            return DEFAULT
        }
    }
}
