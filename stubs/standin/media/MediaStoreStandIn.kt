// Stand-in for the device's media store (an outside host: the system's MediaProvider): a content provider for the
// authority "media" that lists the image files it was handed, with the columns a query asks for.
package standin.media

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import java.io.File

class MediaStoreStandIn : ContentProvider() {

    private class Image(val id: Long, val file: File, val width: Int, val height: Int)

    private val images = ArrayList<Image>()

    /** Puts the image [file] ([width] x [height]) in the store; its id. */
    @Synchronized
    fun add(file: File, width: Int = 0, height: Int = 0): Long = (images.size + 1L).also { images += Image(it, file, width, height) }

    override fun onCreate(): Boolean = true

    @Synchronized
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA)
        val cursor = MatrixCursor(columns)
        // the latest modified first when asked (DATE_MODIFIED ... DESC), else in the order added
        val rows = if (sortOrder?.contains("DESC") == true) images.sortedByDescending { it.file.lastModified() } else images
        for (image in rows) {
            cursor.addRow(columns.map { column ->
                when (column) {
                    MediaStore.Images.ImageColumns._ID -> image.id
                    MediaStore.Images.ImageColumns.DATA -> image.file.absolutePath
                    MediaStore.Images.ImageColumns.DISPLAY_NAME -> image.file.name
                    MediaStore.Images.ImageColumns.SIZE -> image.file.length()
                    MediaStore.Images.ImageColumns.DATE_MODIFIED -> image.file.lastModified() / 1000
                    MediaStore.Images.ImageColumns.WIDTH -> image.width
                    MediaStore.Images.ImageColumns.HEIGHT -> image.height
                    else -> null
                }
            })
        }
        return cursor
    }

    override fun getType(uri: Uri): String = "image/*"

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
