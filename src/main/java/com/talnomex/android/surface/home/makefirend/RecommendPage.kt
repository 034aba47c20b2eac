/*
 * Shows a page of recommended users: it pads the recycler, turns each user into a card through the
 * nested controller, and links every card action to the page's own handlers. Pages of data come
 * from the nested view model, which builds the request for city users.
 */
package com.talnomex.android.surface.home.makefirend

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.client.core.module.ApiService
import app.home.recommend.RecommendEpoxyModel
import app.match.MatchRecommendPage
import app.client.core.ui.match.MatchViewModel
import com.talnomex.android.features.match.MatchController
import app.net.ApiResponse as ApiResult
import app.util.DensityUtils
import pub.fury.im.features.user.CityUserInfoPageResp
import pub.fury.im.features.user.UserInfo
import retrofit2.Call

class RecommendPage : MatchRecommendPage() {
    override val layoutId: Int = com.talnomex.android.R.layout.page_recommend

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets 8dp of padding on the left, top and right, and leaves the bottom at zero.
        configureRecycler {
            setPadding(
                DensityUtils.dpToPx(8f),
                DensityUtils.dpToPx(8f),
                DensityUtils.dpToPx(8f),
                0
            )
        }
    }

    class Controller : MatchController() {
        override fun buildModels(datas: List<UserInfo>?, playingId: Long?, hasMore: Boolean?) {
            // A null list builds no models. The list index is used as the model id, so ids follow
            // each user's position rather than the user id.
            datas?.forEachIndexed { index, info ->
                add(
                    RecommendEpoxyModel().id(index)
                        .userId(info.userId)
                        .voiceTime(info.voiceTime)
                        .voicePlaying(playingId == info.userId)
                        .avatarUrl(info.cosImage ?: "")
                        .nickname(info.nickName ?: "")
                        .photos(info.photos)
                        .sex(info.sex)
                        .age(info.age)
                        .humanAuthStatus(info.humanAuthStatus)
                        .realNameAuthStatus(info.realNameAuthStatus)
                        .heightStr(info.heightStr ?: "")
                        .occupationStr("")
                        .astrologyStr(info.starSignsStr ?: "")
                        .signatureStr(info.personalizedSignature ?: "")
                        // Either the say-hi button or the chat button is shown, never both
                        .sayHiBtnShowStatus(!info.sayHiBtnShowStatus)
                        .chatBtnShowStatus(info.sayHiBtnShowStatus)
                        .vipStatus(info.vipStatus)
                        .onlineStatus(info.onlineStatus)
                        .letterClickAction { onChatClick?.invoke(info) }
                        .sayHiClickAction { onSayHiClick?.invoke(info) }
                        .rootClickAction { onItemClick?.invoke(info) }
                        .voiceClickAction { onVoiceClick?.invoke(info) }
                )
            }
        }
    }

    /**
     * The cards call their handlers through safe calls, so an unset handler would do nothing; here
     * all four are set. Voice taps go to copyUserInfo, not to a playback method.
     */
    override fun createController(context: Context): MatchController {
        return Controller().apply {
            onSayHiClick = ::sayHi
            onChatClick = ::openChat
            onItemClick = ::checkUserDetail
            onVoiceClick = ::copyUserInfo
        }
    }

    /**
     * Scoped to this fragment through the lazy viewModels() delegate. matchViewModel returns
     * this same instance each time.
     */
    override val matchViewModel: RecommendViewModel by viewModels()

    class RecommendViewModel : MatchViewModel() {
        // Passes token, offset, key and value to getCityUserPage unchanged and returns the
        // Retrofit Call without running it; running it is left to the caller.
        override suspend fun doCallApi(
            token: String?,
            offset: Int,
            key: String,
            value: String
        ): Call<ApiResult<CityUserInfoPageResp>> {
            val api = ApiService.obtain()
            return api.getCityUserPage(token, offset, key, value)
        }
    }
}
