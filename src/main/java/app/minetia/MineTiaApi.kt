/*
 * Declares the Retrofit form POST for the visitor list and lazily builds one shared implementation
 * from the client holder.
 */
package app.minetia

import com.talnomex.android.features.session.chat.minetia.WhoSeMeResp
import app.net.ApiResponse
import app.net.ApiClient as ServiceHolder
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MineTiaApi {
    
    @FormUrlEncoded
    @POST("sns/titan/visitor_list")
    fun fetchVisitors(@Field("sid")sid:String,@Field("page")page:Int,@Field("limit")limit:Int):Call<ApiResponse<WhoSeMeResp>>
    
    companion object {
        
        lateinit var api: MineTiaApi

        // Suspends until the holder reports ready, checking every 50 ms, then creates and caches
        // the service. Later calls return the cached instance without waiting.
        suspend fun getApi(): MineTiaApi {
            if (!::api.isInitialized) {
               val holder = ServiceHolder
               // the service holder is set up asynchronously; poll until it is ready
               while (!holder.isReady) {
                   delay(50)
               }
               api = holder.get().service(MineTiaApi::class.java)
           }
           
           return api
       }
    }
    
}
