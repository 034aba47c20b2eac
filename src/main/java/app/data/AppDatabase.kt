package app.data

import app.net.ApiClient
import app.net.ApiResponse
import pub.fury.im.features.user.EmotionalQA
import pub.fury.im.features.user.OccupationResp
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The server's store of the signed-in user's profile: the edits of the profile page, each a form
 * post with the sid.
 */
interface AppDatabase {

    @FormUrlEncoded
    @POST("profile/titan/update_avatar")
    fun updateAvatar(@Field("sid") sid: String, @Field("avatar_url") avatarUrl: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("profile/titan/update_slogan")
    fun updateSlogan(@Field("sid") sid: String, @Field("slogan") slogan: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("profile/titan/save_hobbies")
    fun saveHobbies(@Field("sid") sid: String, @Field("hobbies") hobbies: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("profile/titan/submit_tags")
    fun submitTags(@Field("sid") sid: String, @Field("tags") tags: String): Call<ApiResponse<Any>>

    /** The emotion Q&A's questions, each with its answers; the user's own are checked. */
    @FormUrlEncoded
    @POST("profile/titan/emotional_qa")
    fun getEmotionQA(@Field("sid") sid: String): Call<ApiResponse<List<EmotionalQA>>>

    /** [answers]: "questionId:answerId", one a question, joined by ";". */
    @FormUrlEncoded
    @POST("profile/titan/save_emotional_qa")
    fun saveEmotionQA(@Field("sid") sid: String, @Field("answers") answers: String): Call<ApiResponse<Any>>

    /** [condition] is "open" (strangers may start a chat) or "close". */
    @FormUrlEncoded
    @POST("profile/titan/friend_condition")
    fun saveFriendCondition(@Field("sid") ctx: String, @Field("condition") condition: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("profile/titan/occupations")
    fun queryOccupation(@Field("sid") sid: String): Call<ApiResponse<OccupationResp>>

    companion object {
        val instance: Companion get() = this

        fun getDatabase(): AppDatabase = ApiClient.create(AppDatabase::class.java)

        fun getInstance(): AppDatabase = getDatabase()
    }
}
