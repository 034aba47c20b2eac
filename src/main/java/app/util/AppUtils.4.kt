package app.util

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.Log
import android.view.View
import android.webkit.JsPromptResult
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.chat.domain.UseCaseExecutor
import app.chat.model.ChatSource
import app.chat.session.currentUserId
import app.chat.session.openUrlWithDefaults
import app.chat.session.requestWithDefaults
import app.chat.ui.Chat2SessionPage
import app.chat.usecase.GetChat
import app.home.RealAuthType
import app.login.LoginManager
import app.payment.charge.ChargeRequest
import app.payment.charge.ChargeSource
import app.session.party.PartyOpenRequest
import app.session.party.PartyViewModel
import app.widget.job.dialog.ConfirmDialog
import com.blankj.utilcode.util.Utils
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.talnomex.android.features.home.MainActivity
import com.talnomex.android.features.me.TitanProfileResp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.net.Socket
import java.util.Collections
import pub.fury.im.common.error.CancelFailure
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.domain.entity.EUser
import pub.fury.lib.meta.Failure
import pub.fury.platform.api.ApiResult
import pub.fury.platform.config.AppConfig2
import pub.fury.platform.json.JsonCodec
import pub.fury.platform.router.JSBridge
import pub.fury.platform.router.Router2
import pub.fury.platform.ui.webview.JSResponse
import n0.a0
import n0.z

/**
 * Returns null both for an absent key and for a key mapped to null.
 */
fun <Key, Value> Map<Key, Value>.getOrNull(key: Key): Value? {
	if (containsKey(key)) {
		return get(key)
	}
	return null
}

fun <T> List<T>.sortWith(comparator: Comparator<in T>) {
	if (size <= 1) {
		return
	}
	Collections.sort(this,comparator)
}

fun EMessage.checkMessageStatus() {
	check(isValidCallMessage()) { "invalid call status" }
}

fun EMessage.localUser(): EUser {
	val senderId = sender.id
	// With no current user id, the receiver is returned.
	val currentUserId = currentUserId() ?: return receiver
	return if (senderId == currentUserId) sender else receiver
}

fun Fragment.getLogTag(): String {
	return this::class.java.simpleName
}

// Reuses the continuation claimed from a dispatched continuation, otherwise creates a new one.
fun <T> acquireReusableCancellable(continuation: Continuation<T>): k0.a.j<T> {
	if (continuation !is k0.a.t2.g<*>) {
		return k0.a.j<T>(continuation, 2)
	}
	var claimed: k0.a.j<T>? = null
	// Retries until the slot is either marked from empty or claimed by compare-and-set; a failed
	// swap means the slot changed since it was read, so it is read again.
	while (true) {
		val state = continuation._reusableCancellableContinuation
		// An empty slot is marked but nothing is claimed, so a new instance is built below.
		if (state == null) {
			continuation._reusableCancellableContinuation = k0.a.t2.h_2.b
			break
		}
		if (state !is k0.a.j<*>) {
			throw IllegalStateException("Inconsistent state $state")
		}
		if (k0.a.t2.g.h.compareAndSet(continuation, state, k0.a.t2.h_2.b)) {
			@Suppress("UNCHECKED_CAST")
			claimed = state as k0.a.j<T>
			break
		}
	}
	if (claimed != null) {
		val state = claimed._state
		// A claimed instance whose state has a non-null d is not reused; n() runs on it and a new
		// one is returned instead.
		if (state is k0.a.v && state.d != null) {
			claimed.n()
		} else {
			// Clearing decision and state lets the claimed instance be handed out again as if new.
			claimed._decision = 0
			claimed._state = k0.a.b.a
			return claimed
		}
	}
	return k0.a.j<T>(continuation, 2)
}

fun checkBounds(size: Long, offset: Long, byteCount: Long) {
	// Either value negative makes the OR negative, so one test covers both; comparing size -
	// offset avoids the overflow that offset + byteCount could hit. Example: size=10, offset=4,
	// byteCount=7 fails because 6 < 7.
	if ((offset or byteCount) < 0 || offset > size || size - offset < byteCount) {
		throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
	}
}

fun Socket.source(): a0 {
	val timeout = z(this)
	val inputSource = n0.q(inputStream, timeout)
	return n0.d_2(timeout, inputSource)
}

fun checkRadix(radix: Int): Int {
	// 36 is ten digits plus the 26 letters.
	if (radix !in 2..36) {
		throw IllegalArgumentException("radix $radix was not in valid range ${IntRange(2, 36)}")
	}
	return radix
}

fun confirmSuccess(result: JsPromptResult) {
	result.confirm(JsonCodec.gson().toJson(JSResponse(0, "ok", "")))
}

fun confirmFailure(result: JsPromptResult) {
	result.confirm(JsonCodec.gson().toJson(JSResponse(1, "", "")))
}



fun showSnackbar(
	contentResId: Int,
	anchorView: View? = null,
	activity: Activity? = null,
	view: View? = activity?.window?.decorView,
	duration: Int = 5000,
	context: Context? = activity,
	backgroundColorOverride: Int? = null,
	textColorOverride: Int? = null,
	maxLines: Int = 2,
	callback: ((Snackbar) -> Unit)? = null
): Snackbar? {
	// The default view and context both come from activity, so a missing activity, context or view
	// returns null without showing anything.
	activity ?: return null
	context ?: return null
	view ?: return null
	val message: CharSequence = context.getString(contentResId)
	try {
		val snackbar = Snackbar.make(view, message, duration)

		val color = Color.parseColor("#212121")
		val textColor = Color.parseColor("#FFFFFF")
		val colorStateList = ColorStateList.valueOf(color)
		snackbar.c.backgroundTintList = colorStateList
		// If the first child is not a SnackbarContentLayout, the cast throws and the catch below
		// makes the call return null.
		val contentView = snackbar.c.getChildAt(0)
		(contentView as SnackbarContentLayout).messageView.setTextColor(textColor)

		snackbar.c.setAnimationMode(Snackbar.ANIMATION_MODE_SLIDE)

		// Move the layout listener from the previous anchor to the new one
		snackbar.f_4?.viewTreeObserver?.removeOnGlobalLayoutListener(snackbar.h)
		snackbar.f_4 = anchorView
		anchorView?.viewTreeObserver?.addOnGlobalLayoutListener(snackbar.h)


		snackbar.c.findViewById<TextView>(R.id.snackbar_text)?.maxLines = maxLines

		snackbar.j()
		return snackbar
	} catch (e: java.lang.Exception) {
	}
	return null
}

suspend fun promptIfEligible(router: Router2, activity: MainActivity?) {
	if (activity == null) return
	// A canCall value not yet set counts as false.
	val baseCanCall = activity.getImViewModel().canCall.value ?: false
	if (baseCanCall && LoginManager.isEligible() && isWithinLimit(true)) {
		showNotEnoughCoinDialog(activity, router)
	} else {
		checkAuthAndRunWithDefaults(activity, 22) {
			voiceMatch(router)
		}
	}
}

suspend fun joinPartySession(
	router: Router2,
	activity: FragmentActivity?,
	partyId: Long,
	targetMessageId: Long?,
) {
	activity ?: return
	val viewModel by activity.viewModels<PartyViewModel>()

	val party = viewModel.findParty(partyId)
	if (party == null) {
		showToastDefault("群聊已关闭")
		return
	}

	if (party.isFull() && !LoginManager.isVip()) {
		val message = "当前群里人数已爆满，开通VIP后\n可随意进入所有爆满房间"
		val title = "提示"
		val confirmText = "点击立即开通"
		val result = ConfirmDialog.show(
			title = title,
			message = message,
			showConfirm = true,
			showCancel = true,
			cancelable = true,
			canceledOnTouchOutside = false,
			confirmText = confirmText,
		)
		// Both a dismissed dialog (null) and a cancel (false) end here.
		if (result != true) return
		val application = Utils.getApp()
		val source = ChargeSource.PARTY_FULL
		val chargeType = source.chargeType()
		// The charge request finishes before its result is checked.
		val chargeResult = coroutineScope {
			ChargeRequest(false, router, source, chargeType, "", application).execute()
		}
		if (chargeResult is ApiResult.Error) {
			showFailureDefault(chargeResult.failure)
		}
	} else {
		if (targetMessageId != null && AppConfig2.debugLogEnabled) {
			Log.d(
				"PartySessionVM/P",
				"open party for target message: $targetMessageId"
			)
		}
		router.requestWithDefaults<PartyOpenRequest, Any?>("sessionParty") {
			PartyOpenRequest(party = party, messageId = targetMessageId)
		}
		// leaveParty runs to completion even if the calling coroutine is cancelled at this point.
		withContext(NonCancellable) {
			viewModel.leaveParty(party)
		}
	}
}


suspend fun runAuthFlow(
	profile: TitanProfileResp?,
	shouldDestroy: Boolean = false,
	onError: (suspend (Failure) -> Unit)? = null,
	onSuccess: suspend () -> Unit,
) {
	val originSuccess: suspend () -> Unit = {
		onSuccess()
	}
	// Basic profile is checked before real-person auth, so at most one flow runs per call; a null
	// profile goes straight to success.
	if (profile?.basicProfileStatus == 2) {
		val authResult = JSBridge.router().requestWithDefaults<Unit, Boolean>("setBasicProfile")
		// A null result counts the same as false and reports CancelFailure.
		if (authResult == true) {
			originSuccess()
		} else {
			onError?.invoke(CancelFailure())
		}
	} else if (profile?.realPersonAuthStatus == 2) {
		val authResult = JSBridge.router().requestWithDefaults<RealAuthType, Boolean>("realPersonAuth") { RealAuthType }
		if (authResult == true) {
			originSuccess()
		} else {
			onError?.invoke(CancelFailure())
		}
	} else { originSuccess() }
}

suspend fun openChatWithUser(
	router: Router2,
	userId: Long,
	openInPlace: Boolean,
	source: ChatSource,
) {
	val result = UseCaseExecutor.execute(GetChat.Params.ByUserId(userId, true, source))
	if (result is ApiResult.Success) {
		val chat = (result.data as GetChat.Result).chat
		// A success without a chat only logs; nothing is opened or shown to the user.
		if (chat == null) {
			if (AppConfig2.errorLogEnabled) {
				Log.e("CHAT", "cant find this chat with userId -> $userId", null)
			}
		} else if (openInPlace) {
			Chat2SessionPage.openChat(router, chat)
		} else {
			router.openUrlWithDefaults(
				deepLink = "session2", args = mapOf(
					"chat" to chat,
				)
			)
		}
	}
	if (result is ApiResult.Error) {
		showFailureDefault(result.failure)
	}
}
