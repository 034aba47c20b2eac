/*
 * Hides the free-chat mask when the view exists, then re-enables inputs and chat.
 */
package app.chat.session2

import android.view.View
import android.widget.FrameLayout
import app.AppResourceIds
import app.profile.ui.UserViewModel

fun ChatSessionPage.unlockFreeChatCoroutine() {
    this.view?.findViewById<FrameLayout>( AppResourceIds.freeChatMask )?.let {
        it.setVisibility(View.GONE)
    }
    this.enableInputs()
    this.setChatEnabled(true)
    // The user model refreshes only while the page is added.
    if(isAdded) {
        (viewModel as UserViewModel).refresh()
    }
}
