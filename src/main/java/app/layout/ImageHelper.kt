package app.layout

import android.content.Context
import android.net.Uri
import id.zelory.compressor.Compressor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Images picked on the device, made ready for upload. */
object ImageHelper {

    /**
     * Copies the image at [path] (a content uri or a file path) into the cache and compresses it;
     * the compressed file's path, or null when the image can't be read.
     */
    suspend fun uploadImage(context: Context, path: String): String? = withContext(Dispatchers.IO) {
        try {
            val uri = Uri.parse(path)
            val source = if (uri.scheme == null || uri.scheme == "file") {
                File(uri.path ?: path)
            } else {
                val copy = File(context.cacheDir, "upload_${System.currentTimeMillis()}.jpg")
                context.contentResolver.openInputStream(uri)?.use { input ->
                    copy.outputStream().use { input.copyTo(it) }
                } ?: return@withContext null
                copy
            }
            if (!source.exists()) return@withContext null
            Compressor.compress(context, source).absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
