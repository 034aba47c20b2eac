package app.common

import android.content.Context
import pub.fury.platform.base.BaseApplication

/** The application context, for code that runs outside a page. */
object AppContext {

    @JvmStatic
    fun get(): Context = BaseApplication.instance

    @JvmStatic
    fun screenWidth(): Int = get().resources.displayMetrics.widthPixels
}
