@file:JvmName("ChatUtilsKt")
@file:JvmMultifileClass

package app.chat.session

import android.content.Context
import app.call.CallInitArgs
import app.vm.CallCheckContext
import imkit.call.manager.CallFabHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pub.fury.im.domain.entity.EChat

/**
 * Starts a call in [chat] from [scope] once [check] lets it (asked with [showDialog], whether it may
 * show its tips), a [video] call or a voice one; [onResult] gets the call starter's answer, null when no starter is set.
 */
@JvmOverloads
fun sendCallMessage(
    scope: CoroutineScope, context: Context, chat: EChat, check: suspend (CallCheckContext) -> Boolean,
    showDialog: Boolean, onResult: (Any?) -> Unit, video: Boolean = false
): Job = scope.launch {
    if (!check(CallCheckContext(context, showDialog))) return@launch
    onResult(CallFabHolder.callStarter?.invoke(CallInitArgs(context, chat, false, video)))
}
