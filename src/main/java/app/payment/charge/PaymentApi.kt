/*
 * Retrofit declarations of the pay server's form-posted calls, with the Gson shapes of their
 * answers. PaymentTask creates an order, then queries it by the sn it got back, and the VIP page
 * loads its specs. Every call carries the session id as "sid", which the lambda passed to
 * fetchWithRetry receives.
 */
package app.payment.charge

import app.net.ApiResponse
import app.payment.vip.VipSpec
import com.google.gson.annotations.SerializedName
import pub.fury.im.features.user.UserProps
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The pay endpoints: the VIP specs on sale, an order for a scene, and whether an order was paid. */
interface PaymentApi {

    @FormUrlEncoded
    @POST("pay/titan/vip_specs")
    fun getVipSpecs(@Field("sid") sid: String): Call<ApiResponse<VipSpecsResp>>

    @FormUrlEncoded
    @POST("pay/titan/coin_specs")
    fun getCoinSpecs(@Field("sid") sid: String): Call<ApiResponse<CoinSpecsResp>>

    /**
     * scene is a PayScene's name and productId a spec id. The answer's sn names the order for the
     * pay SDK and for queryOrder.
     */
    @FormUrlEncoded
    @POST("pay/titan/create_order")
    fun createOrder(
        @Field("sid") sid: String,
        @Field("scene") scene: String,
        @Field("product_id") productId: String,
        @Field("method") method: String
    ): Call<ApiResponse<OrderResp>>

    @FormUrlEncoded
    @POST("pay/titan/query_order")
    fun queryOrder(@Field("sid") sid: String, @Field("sn") sn: String): Call<ApiResponse<OrderStateResp>>
}

class VipSpecsResp(@SerializedName("list") val list: List<VipSpec>?)

class OrderResp(@SerializedName("sn") val sn: String)

class OrderStateResp(@SerializedName("paid") val paid: Boolean, @SerializedName("props") val props: UserProps?)
