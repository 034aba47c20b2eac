/*
 * Holds one process-wide WeChat API handle. Set appId first, then call register, which creates the
 * handle, registers it and exposes it as api.
 */
package app.wechat

import android.content.Context
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** The app's WeChat SDK handle: [register] registers [appId] with WeChat. */
class WeChatSdk private constructor() {
    var appId: String? = null

    var api: IWXAPI? = null
        private set

    fun register(context: Context) {
        // Without an appId, register does nothing and api keeps its earlier value.
        val id = appId ?: return
        api = WXAPIFactory.createWXAPI(context.applicationContext, id, true).also { it.registerApp(id) }
    }

    companion object {
        private val instance = WeChatSdk()

        @JvmStatic
        fun getInstance(): WeChatSdk = instance
    }
}
