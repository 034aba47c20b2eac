/*
 * Turns a user list into recommend cards, one per user and keyed by user id. The unlocked user's
 * id and the account state decide which button each card shows. Each click lambda reads the
 * controller's callback field when it is tapped, so the owning page may set the callbacks after
 * the models are built.
 */
package com.talnomex.android.features.match

import app.account.state.AccountState
import app.home.recommend.RecommendEpoxyModel
import com.airbnb.epoxy.Typed3EpoxyController
import pub.fury.im.features.user.UserInfo

/**
 * The recommend grid: one card per user, with say-hi until the user was greeted and chat after,
 * or chat from the start for a VIP viewer or the user last unlocked by hand.
 */
class MatchRecommendFemaleController : Typed3EpoxyController<List<UserInfo>, Long, AccountState>() {
    var onSayHiClick: ((UserInfo) -> Unit)? = null
    var onChatClick: ((UserInfo) -> Unit)? = null
    var onItemClick: ((UserInfo) -> Unit)? = null

    override fun buildModels(users: List<UserInfo>?, unlockedId: Long?, account: AccountState?) {
        // A null user list builds no cards.
        users?.forEach { info ->
            val canChat = info.liked || info.startChat || account?.isVip == true || unlockedId == info.userId
            add(RecommendEpoxyModel().apply {
                id(info.userId)
                userId = info.userId
                avatarUrl = info.avatar ?: ""
                nickname = info.nickname ?: ""
                photos = info.photos
                sex = info.sex
                age = info.age
                humanAuthStatus = info.humanAuth
                realNameAuthStatus = info.realNameAuth
                heightStr = info.height ?: ""
                astrologyStr = info.astrology ?: ""
                signatureStr = info.signature ?: ""
                // Exactly one of say-hi and chat shows. For example, with unlockedId 42 the card
                // of user 42 shows chat even for a non-VIP viewer, while a null account or a null
                // unlockedId counts as false.
                sayHiBtnShowStatus = !canChat
                chatBtnShowStatus = canChat
                vipStatus = info.vip
                onlineStatus = info.online
                letterClickAction = { onChatClick?.invoke(info) }
                sayHiClickAction = { onSayHiClick?.invoke(info) }
                rootClickAction = { onItemClick?.invoke(info) }
            })
        }
    }
}
