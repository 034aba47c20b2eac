package app.attribution

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

/** Installs from no attributing store carry no attribution id. */
suspend fun defaultAttributionTask(callback: suspend (String?) -> Unit) {
    callback(null)
}

/**
 * Asks the Huawei app market which ad brought the install (its referrer provider), for at most
 * [timeoutMillis]; [callback] gets the referrer, or null when the market has none or is absent.
 */
suspend fun huaweiAttributionTask(
    timeoutMillis: Long,
    context: Context,
    @Suppress("UNUSED_PARAMETER") sidProvider: suspend () -> String?,
    callback: suspend (String?) -> Unit
) {
    val referrer = withTimeoutOrNull(timeoutMillis) {
        CoroutineScope(Dispatchers.IO).async { runCatching {
            context.contentResolver.query(
                Uri.parse("content://com.huawei.appmarket.commondata/item/5"), null, null, arrayOf(context.packageName), null
            )?.use { cursor -> if (cursor.moveToFirst() && cursor.columnCount > 0) cursor.getString(0) else null }
        }.getOrNull() }.await()
    }
    callback(referrer)
}
