/*
 * Waits 200 ms, then, only when the flag is set, simulates a tap on the page's cached WeChat login
 * button.
 */
package app.login

import app.R
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AutoClickWechatLogin(
    private val page: RegisterFragment,
    private val isClickWechat: Boolean) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        delay(200L)
        if (isClickWechat) {
            (page.findCachedView(R.id.wechatLogin) as MaterialButton?)?.let {
                it.performClick()
            }
        }
    }
}
