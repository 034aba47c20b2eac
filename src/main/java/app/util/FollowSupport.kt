package app.util

import app.chat.like.LikeApi
import app.chat.session.fetchWithRetry
import app.router.Router2

/** Follows (likes) or unfollows user [uid]; a failure is shown, a success toasted. */
suspend fun setFollowState(router: Router2, uid: Long, follow: Boolean = true) {
    val result = fetchWithRetry { sid -> if (follow) LikeApi.getApi().like(sid, uid.toString()) else LikeApi.getApi().unlike(sid, uid) }
    result.onFailure { it.showFailureDefault() }.onSuccess { showToastResource(com.talnomex.android.R.string.succ) }
}

/** Likes ([like]) or unlikes user [uid] from the page of this router. */
suspend fun Router2.sendLikeRequest(uid: Long, like: Boolean) = setFollowState(this, uid, like)

/** Opens the page of user [uid]. */
fun Router2.openUserProfile(uid: Long) = common.ext.openUserProfile(this, uid)

/** Runs a charge request (VIP or coins) and hands back whether it was paid. */
suspend fun charge(request: app.payment.charge.ChargeRequest) = request.execute()

/** The VIP offer shown to a user who isn't VIP, about user [uid]; true when it was bought. */
suspend fun openVipDialog(router: Router2, uid: Long) = app.payment.charge.ChargeSource.WHO_SEE_ME.let { source ->
    charge(app.payment.charge.ChargeRequest(false, router, source, source.payScene(), "", app.common.AppContext.get(), uid))
}
