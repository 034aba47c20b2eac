package app.layout

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** What a download ended with: the file ([data]) or why it failed ([failure]). */
class DownloadResult(val data: File?, val failure: Throwable?)

/** What a download tells its caller: started, failed, done with the file, or the install failed. */
class DownloadCallbacks(
    var onStart: (() -> Unit)? = null,
    var onFailed: (() -> Unit)? = null,
    var onDownloaded: ((File) -> Unit)? = null,
    var onInstallFailed: (() -> Unit)? = null
)

/** Downloads a url to a file, replacing what the file held. */
class Downloader(private val client: OkHttpClient = OkHttpClient()) {

    suspend fun download(url: String, path: String): DownloadResult = withContext(Dispatchers.IO) {
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return@withContext DownloadResult(null, java.io.IOException("HTTP ${response.code}"))
                val target = File(path)
                target.parentFile?.mkdirs()
                body.byteStream().use { input -> target.outputStream().use { input.copyTo(it) } }
                DownloadResult(target, null)
            }
        } catch (e: Exception) {
            DownloadResult(null, e)
        }
    }
}
