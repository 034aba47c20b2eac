/*
 * Moves the image load onto the IO dispatcher so the media-store query does not block the caller's
 * thread.
 */
package app.imageload

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadLocalImagesLauncher(private val viewModel: LocalImageViewModel, val context: Context) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            LoadLocalImagesJob(viewModel, context).invoke()
        }
    }
}
