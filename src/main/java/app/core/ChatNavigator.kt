/*
 * Opens a chat's session page through the Router2 kept among the activity's view models. A context
 * that is not a FragmentActivity opens nothing.
 */
package app.core

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.chat.ui.Chat2SessionPage
import app.router.Router2
import pub.fury.im.domain.entity.EChat

/** Opens a chat's session page from a page's context. */
object ChatNavigator {
    /**
     * replace is accepted but has no effect.
     */
    @Suppress("UNUSED_PARAMETER")
    fun openChat(context: Context?, chat: EChat, replace: Boolean) {
        val activity = context as? FragmentActivity ?: return
        Chat2SessionPage.openChat(ViewModelProvider(activity)[Router2::class.java], chat)
    }
}
