package pub.fury.platform.base

import android.app.Application

/** The app's Application: keeps itself where code without a context reaches it. */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The helper library's context (toasts, preferences) is this app.
        com.blankj.utilcode.util.Utils.init(this)
    }

    companion object {
        @JvmStatic
        lateinit var instance: BaseApplication
            private set
    }
}
