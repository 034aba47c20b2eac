package app.chat.session

import android.content.Context
import android.net.Uri
import app.net.ApiResponse
import app.net.ApiResult
import app.upload.UploadApi
import app.upload.UploadOption
import app.upload.UploadSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import pub.fury.platform.conf.UploadResp
import retrofit2.Call
import java.io.File

/** As [fetchWithRetry]: [block] makes the request with the session id. */
suspend fun <T> requestResult(block: suspend (String) -> Call<ApiResponse<T>>): ApiResult<T> = fetchWithRetry(block)

/** Uploads the image at [uri] (a content uri or a file path) for [option], with the session [sid]. */
suspend fun uploadFileAsync(context: Context, uri: String, sid: String?, option: UploadOption): ApiResult<UploadResp> {
    val part = readPart(context, uri, "image/*")
    return fetchWithRetry { current -> UploadApi.get().upload(current.toRequestBody(), option.type.toRequestBody(), part) }
}

/** Uploads the file at [path] as [source] (a voice recording); [name] replaces the file's own name. */
suspend fun Context.uploadFile(path: String, name: String?, source: UploadSource): ApiResult<UploadResp> {
    val part = readPart(this, path, "audio/*", name)
    return fetchWithRetry { sid -> UploadApi.get().upload(sid.toRequestBody(), source.type.toRequestBody(), part) }
}

private suspend fun readPart(context: Context, uri: String, mime: String, name: String? = null): MultipartBody.Part =
    withContext(Dispatchers.IO) {
        val parsed = Uri.parse(uri)
        val bytes = if (parsed.scheme == null || parsed.scheme == "file") {
            File(parsed.path ?: uri).readBytes()
        } else {
            context.contentResolver.openInputStream(parsed)?.use { it.readBytes() } ?: ByteArray(0)
        }
        val fileName = name ?: parsed.lastPathSegment ?: "file"
        MultipartBody.Part.createFormData("file", fileName, bytes.toRequestBody(mime.toMediaTypeOrNull()))
    }
