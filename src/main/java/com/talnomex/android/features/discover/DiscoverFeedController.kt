package com.talnomex.android.features.discover

import android.view.View
import app.discover.feed.DiscoverFeedModel
import app.login.LoginManager
import app.util.AppUtils
import com.airbnb.epoxy.Typed3EpoxyController
import com.talnomex.android.core.AdsItem
import pub.fury.im.features.user.PhotoInfo
import pub.fury.im.features.user.UserInfo
import pub.fury.im.features.user.VideoInfo

/**
 * The discover feed list: one row per feed (a video feed shows its cover and opens the video).
 * The second datum says whether the say-hi button may show; the third is the banner list, which
 * subclasses with a banner row use. The callbacks are set by the page that owns the list.
 */
open class DiscoverFeedController : Typed3EpoxyController<List<FeedsModel>, Boolean, List<AdsItem>>() {

    @set:JvmName("imageClick")
    var imageClick: ((FeedsModel, Int) -> Unit)? = null

    @set:JvmName("thumbupClick")
    var thumbupClick: ((FeedsModel, Boolean) -> Unit)? = null

    @set:JvmName("onMoreActionClick")
    var onMoreActionClick: (FeedsModel.() -> Unit)? = null

    @set:JvmName("userAvatarClick")
    var userAvatarClick: (UserInfo.() -> Unit)? = null

    @set:JvmName("onSayHiClick")
    var onSayHiClick: (UserInfo.() -> Unit)? = null

    @set:JvmName("onChatClick")
    var onChatClick: (UserInfo.() -> Unit)? = null

    @set:JvmName("onBannerClick")
    var onBannerClick: (AdsItem.() -> Unit)? = null

    @set:JvmName("onVideoClick")
    var onVideoClick: ((FeedsModel, VideoInfo) -> Unit)? = null

    fun setImageClick(l: ((FeedsModel, Int) -> Unit)?) { imageClick = l }

    fun setThumbupClick(l: ((FeedsModel, Boolean) -> Unit)?) { thumbupClick = l }

    fun setOnMoreActionClick(l: (FeedsModel.() -> Unit)?) { onMoreActionClick = l }

    fun setUserAvatarClick(l: (UserInfo.() -> Unit)?) { userAvatarClick = l }

    fun setOnSayHiClick(l: (UserInfo.() -> Unit)?) { onSayHiClick = l }

    fun setOnChatClick(l: (UserInfo.() -> Unit)?) { onChatClick = l }

    fun setOnBannerClick(l: (AdsItem.() -> Unit)?) { onBannerClick = l }

    fun setOnVideoClick(l: ((FeedsModel, VideoInfo) -> Unit)?) { onVideoClick = l }

    override fun buildModels(feedsModels: List<FeedsModel>?, hasNextPage: Boolean?, bannerList: List<AdsItem>?) {
        val selfId = LoginManager.getUid()
        val selfGender = LoginManager.getGender()
        feedsModels?.forEach { feed ->
            val user = feed.userInfo
            val isSelf = selfId != null && user.uid == selfId
            val sameSex = user.gender == selfGender
            val video = feed.videoUrls?.firstOrNull()
            val model = DiscoverFeedModel()
            model.id(feed.feedId)
            model.feedId = feed.feedId
            model.nickname = user.displayName()
            model.avatarurl = user.avatar ?: ""
            model.content = feed.content ?: ""
            model.sex = user.gender
            model.basicInfoStr = AppUtils.buildUserInfoText(user)
            model.thumbUpCount = feed.thumbUpCount
            model.thumbUpStatus = feed.userIsThumbUp
            model.vipStatus = user.vip
            model.humanAuthStatus = user.humanAuth
            model.auditStatus = feed.auditStatus
            model.imageUrlList = if (video != null) {
                listOf(PhotoInfo(video.coverUrl, video.coverUrl, video.coverUrl, null, 1))
            } else {
                feed.images ?: emptyList()
            }
            // Say-hi only to the other sex, never on the user's own feed; once chat is open the
            // effect rests on its last frame and a tap opens the chat.
            model.showSayHiBtn = hasNextPage == true && !isSelf && !sameSex
            model.canStartChat = user.canStartChat()
            model.canCheckDetail = !sameSex || isSelf
            model.canShowMore = !isSelf
            model.onThumbUpClick = { thumbed: Boolean -> thumbupClick?.invoke(feed, thumbed); Unit }
            model.onAvatarClick = { userAvatarClick?.invoke(user); Unit }
            model.onImageClick = { index: Int ->
                if (video != null) onVideoClick?.invoke(feed, video) else imageClick?.invoke(feed, index)
                Unit
            }
            model.onSayHiClick = { onSayHiClick?.invoke(user); Unit }
            model.onContentClick = { onChatClick?.invoke(user); Unit }
            model.onMoreClick = { _: View -> onMoreActionClick?.invoke(feed); Unit }
            add(model)
        }
    }
}
