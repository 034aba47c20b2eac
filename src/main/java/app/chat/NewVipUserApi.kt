/*
 * Retrofit interface for two form-encoded POST calls, one returning a NewVipUserListResp and one
 * with no body. Its companion builds a single shared instance from the client registry the first
 * time one is needed.
 */
package app.chat

import app.net.ApiResponse as BaseResponse
import app.net.ApiClient as ServiceRegistry
import com.talnomex.android.features.session.chat.NewVipUserListResp
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

public interface NewVipUserApi {
    @POST("user/titan/latest_boy_vip")
    @FormUrlEncoded
    public abstract fun latestBoyVip(@Field("sid") sid: String): Call<BaseResponse<NewVipUserListResp>>
    
    /**
     * All ids go together in the single user_ids string field.
     */
    @POST("sns/titan/girl_multi_sayhi")
    @FormUrlEncoded
    public abstract fun sayHi(@Field("sid") sid: String, @Field("user_ids") userIds: String, @Field("say_hi_msg") sayHiMsg: String): Call<BaseResponse<Unit>>
    
    companion object {
        // Only resolveApi sets this. Reading it directly before then throws
        // UninitializedPropertyAccessException.
        lateinit var DEFAULT: NewVipUserApi

        suspend fun resolveApi(): NewVipUserApi {
            // Polls isReady every 50 ms with no timeout, so the caller stays suspended until it
            // returns true. Later calls reuse DEFAULT and skip the wait.
            if (!::DEFAULT.isInitialized) {
                val `default` = ServiceRegistry.default
                // Wait until the registry is ready before creating the service
                while (!`default`.isReady()) {
                    delay(50L)
                }
                DEFAULT = `default`.services().getService(NewVipUserApi::class.java)
            }
            return DEFAULT
        }
    
    }
}
