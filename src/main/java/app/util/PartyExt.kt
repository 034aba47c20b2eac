package app.util

import android.content.Context
import app.gallery.GallerySelection
import app.net.ApiResult
import app.chat.session.toUserInfoFromEUser
import app.router.Router2
import pb.User
import pub.fury.im.common.error.UnknownFailure

/** The remark this user was given when set, else the nickname. */
fun User.UserInfo.getProtoDisplayName(): String = comment.ifEmpty { nickname }

/** The result of a request that was never sent (nothing to send). */
fun <T> newResult(): ApiResult<T> = ApiResult.ApiError(UnknownFailure("nothing to send"))

/** Opens the gallery picker; a non-empty pick goes to [onSelected]. */
fun Router2.openGallery(context: Context?, onSelected: (GallerySelection) -> Unit) = openGallery(this, context, onSelected)

/** The IM user as the profile record the user page opens with. */
fun pub.fury.im.domain.entity.EUser.toUserProfile(): pub.fury.im.features.user.UserInfo = toUserInfoFromEUser()

/** This device's user in the call or chat of this message. */
val pub.fury.im.domain.entity.EMessage.localUser: pub.fury.im.domain.entity.EUser get() = localUser()

/** Shows [layoutId] in a pop-up by [anchorView], [pW]/[pH] px off the gravity's place. */
fun showPopupWindow(
    context: Context,
    anchorView: android.view.View,
    layoutId: Int,
    horizontalGravity: Int,
    verticalGravity: Int,
    pW: Int = 0,
    pH: Int = 0,
    focusable: Boolean = false,
    outsideTouchable: Boolean = false,
    initView: ((android.view.View) -> Unit)? = null,
): android.widget.PopupWindow =
    AppUtils.showPopupWindow(context, anchorView, layoutId, horizontalGravity, verticalGravity, pW, pH, focusable, outsideTouchable, initView)
