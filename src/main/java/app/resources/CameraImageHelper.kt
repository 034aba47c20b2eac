/*
 * Tracks one pending camera capture. createImageFile makes the target file and remembers its path;
 * onActivityResult later hands that path to onResult or reports an error. The path is state held
 * in this single object, so calling createImageFile again before the result arrives replaces the
 * earlier path.
 */
package app.resources

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/** The file a camera capture writes to (request code 1002), and its result. */
object CameraImageHelper {
    /** The FileProvider authority; null means "<package>.provider". */
    @JvmField
    var authority: String? = null

    private var currentPhotoPath: String? = null

    @Throws(IOException::class)
    fun createImageFile(context: Context): File {
        // Falls back to internal storage when getExternalFilesDir returns null.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        // createTempFile adds a unique part between the prefix and the suffix, so two captures in
        // the same millisecond still get different files.
        val file = File.createTempFile("IMG_${System.currentTimeMillis()}_", ".jpg", dir)
        currentPhotoPath = file.absolutePath
        return file
    }

    fun onActivityResult(
        context: Context, requestCode: Int, resultCode: Int, data: Intent?,
        onError: (Exception) -> Unit, onResult: (String) -> Unit
    ) {
        // Other request codes and a cancelled capture return early and leave the remembered path
        // in place.
        if (requestCode != 1002 || resultCode != Activity.RESULT_OK) return
        val path = currentPhotoPath
        // Cleared before the check, so one path serves only one result.
        currentPhotoPath = null
        if (path == null || !File(path).exists()) {
            onError(FileNotFoundException(path ?: "no capture file"))
        } else {
            onResult(path)
        }
    }
}
