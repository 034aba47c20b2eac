/*
 * Declares the form-encoded POST endpoint for a paged call list and lazily builds one shared
 * Retrofit implementation, suspending until the shared client reports ready.
 */
package app.callrecord

import app.net.ApiClient
import app.net.ApiResponse as ApiResult
import com.talnomex.android.features.session.chat.callrecord.CallRecordListResp
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CallRecordApi {
	@POST("account/call_list")
	@FormUrlEncoded
	fun fetchCallList(@Field("sid") sid: String, @Field("page") page: Int): Call<ApiResult<CallRecordListResp>>

	companion object {
		lateinit var DEFAULT: CallRecordApi

		// Returns the cached instance when set; otherwise polls readiness every 50 ms, then
		// creates and caches it.
		suspend fun default(): CallRecordApi {
			if (::DEFAULT.isInitialized) return DEFAULT
			// 等待接口客户端就绪
			while (!ApiClient.isReady()) {
				delay(50)
			}
			DEFAULT = ApiClient.retrofit().create(CallRecordApi::class.java)
			return DEFAULT
		}
	}
}
