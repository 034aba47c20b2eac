package app.net

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to every API call: `{"code": 0, "msg": "...", "data": ...}`. Code 0 is
 * success and [data] the payload; any other code is an error with [msg] as its text.
 */
class ApiResponse<T>(
    @SerializedName("code") val code: Int,
    @SerializedName("msg") val msg: String?,
    @SerializedName("data") val data: T?,
)
