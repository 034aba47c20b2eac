package app.relationship

import app.net.ApiClient
import app.net.ApiResponse
import pub.fury.im.features.user.UserInfoPageResp
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The relations tab's "I like" list ([FriendListPage2]): the users the signed-in user likes, page by page. */
class ILikeViewModel : FriendViewModel() {
    override fun fetchPage(sid: String, page: Int): Call<ApiResponse<UserInfoPageResp>> = ILikeApi.get().iLikeList(sid, page)

    /** [ILikeRefreshTask]'s load: the page set, the list replaced. */
    suspend fun doRealRefresh(clean: Boolean = true, showLoading: Boolean) = doRealRefresh(clean)
}

/** The users the signed-in user likes. */
interface ILikeApi {
    /** One page (from 1) of the users the signed-in user likes. */
    @FormUrlEncoded
    @POST("sns/titan/i_like_list") // guessed: named after the call
    fun iLikeList(@Field("sid") sid: String, @Field("page") page: Int): Call<ApiResponse<UserInfoPageResp>>

    companion object {
        fun get(): ILikeApi = ApiClient.create(ILikeApi::class.java)
    }
}

/** The "I like" page as its like action reads it. */
class ILikeListPage(val fragment: FriendListPage2)

/** The "I like" rows' owner, through which a row opens the user's page. */
class LikeListController(val fragment: app.resources.list.BaseFragment)
