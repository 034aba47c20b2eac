/*
 * Click handler that, unless the account's user info reports passed, marks the page as picking an
 * image and shows the selectImageFrom chooser. Result 2 goes through uploadPickedImage and then
 * onImageSelected. Result 1 starts the photo capture launcher. Any other result does nothing.
 */
package app.profile.ui

import android.view.View
import app.util.uploadPickedImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpdateInfoClickListener(
    private val v: View,
    private val isDunClick: Boolean,
    private val view: View,
    private val dunTime: Long,
    private val page: ProfileEditPage
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (isDunClick) this.v.isClickable = false
        CoroutineScope(Dispatchers.Main).launch {
            // 认证
            val accountInfo = page.getEditViewModel().authStatus.value
            val userInfo = accountInfo?.userInfo
            // A null auth status or null user info counts as not passed, so the chooser still
            // opens.
            if (userInfo?.isPassed() == true) {
                return@launch
            }
            // This flag is set before the chooser opens, whichever option is then chosen.
            page.pickingImage = true
            when (page.host().showForResult("selectImageFrom", builder = SelectImageFromOptions)) {
                2 -> {
                    page.getBaseViewModel().uploadPickedImage(view.context) {
                        page.onImageSelected(path)
                    }
                }

                1 -> {
                    // Without a photoCapture instance, choosing 1 does nothing.
                    page.photoCapture?.let {
                        it.launcher.start()
                    }
                }

                else -> Unit
            }
        }

        // 防止重复点击
        if (isDunClick)
            // As with the chooser, the re-enable timer starts at the click, not when picking ends.
            this.v.postDelayed({ this.v.isClickable = true }, dunTime)
    }
}
