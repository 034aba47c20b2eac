/*
 * Hands out the application context, as returned by Utils.getApp().
 */
package common.context

import android.content.Context
import com.blankj.utilcode.util.Utils

/** The application context. */
object ContextProvider {
    fun get(): Context = Utils.getApp()
}
