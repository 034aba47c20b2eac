/*
 * Waits half a second, then shows a snackbar anchored to the page's free-chat mask, bound to the
 * page's activity as lifecycle owner.
 */
package app.chat.ui

import android.widget.FrameLayout
import app.util.AppUtils
import app.AppResourceIds
import kotlinx.coroutines.delay

internal suspend fun Chat2SessionPage.InputMaskHolder.inputMaskCoroutine() {
    delay(500)
    AppUtils.showSnackbar(
        messageRes = 2131886505,
        anchorView = this.page.view?.findViewById<FrameLayout>(AppResourceIds.freeChatMask),
        lifecycleOwner = this.page.activity
    )
}
