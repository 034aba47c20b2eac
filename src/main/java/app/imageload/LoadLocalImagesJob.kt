/*
 * Loads every image listed in the device's external media store, newest modification first, and
 * publishes them to the view model's images value. Each cursor row becomes a LocalImage built from
 * seven projected columns. Any exception ends the read, but rows collected before it are still
 * published. The cursor is closed in all cases, and the assignment runs on the main dispatcher.
 */
package app.imageload

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.util.Log
import app.config.AppConfig2
import com.talnomex.android.widget.imgs.LocalImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadLocalImagesJob(private val viewModel: LocalImageViewModel, private val context: Context) {
    suspend operator fun invoke() {
        val result = mutableListOf<LocalImage>()
        var cursor: Cursor? = null
        // set when the query yields no rows; the size log is skipped then
        var noImages = false
        val resolver = context.applicationContext.contentResolver
        try {
            val projection = arrayOf(
                MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.ImageColumns.DATE_MODIFIED,
                MediaStore.Images.ImageColumns.WIDTH, MediaStore.Images.ImageColumns.HEIGHT)
            val sortOrder = MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC"
            // The query may return null; the check below then treats it like an empty result.
            cursor = resolver?.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, sortOrder)
            // False both for a null cursor and for zero rows, so both cases take the else branch.
            if (cursor?.moveToFirst() == true) {
                do {
                    // Column indices are looked up again for every row; a missing column throws
                    // here and jumps to the catch with a partial list.
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID))
                    val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
                    val name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME))
                    val size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE))
                    val dateModifier = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED))
                    val width = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH))
                    val height = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT))
                    val image =
                        LocalImage(id, path, name, size, dateModifier, width, height)
                    result.add(image)
                } while (cursor.moveToNext())
            } else {
                noImages = true
                if (AppConfig2.debugLog) Log.d("IMAGE", "no image info in device")
            }
        } catch (exception: Exception) {
            // The error is only logged; control falls through to publishing whatever was
            // collected.
            if (AppConfig2.errorLog) Log.e("IMAGE", "load local image failed. because: ${exception.localizedMessage}", exception)
        } finally {
            try {
                // A failure while closing is swallowed so it cannot hide the load result.
                cursor?.close()
            } catch (exception: Exception) {

            }
        }
        // Skipped after an empty query, where the size would always be 0.
        if (!noImages && AppConfig2.debugLog) Log.d("image", StringBuilder("query image info size: ").append(result.size).toString())
        // Runs on every path, so observers get an empty list after no rows or an early failure.
        withContext(Dispatchers.Main) {
            viewModel.images.value = result
        }
    }
}
