package app.upload

import app.net.ApiClient
import app.net.ApiResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import pub.fury.platform.conf.UploadResp
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** What an uploaded image is for; the server files it under [type]. */
enum class UploadOption(val type: String) {
    DEFAULT("image")
}

/** A voice recording being uploaded; the server files it under [type]. */
object UploadSource {
    const val type = "voice"
}

/** The file upload: the stored file's url comes back. */
interface UploadApi {
    @Multipart
    @POST("upload/titan/file")
    fun upload(
        @Part("sid") sid: RequestBody,
        @Part("type") type: RequestBody,
        @Part file: MultipartBody.Part
    ): Call<ApiResponse<UploadResp>>

    companion object {
        fun get(): UploadApi = ApiClient.create(UploadApi::class.java)
    }
}
