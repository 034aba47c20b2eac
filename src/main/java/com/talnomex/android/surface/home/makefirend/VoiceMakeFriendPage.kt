/*
 * Shows recommended users as a two-column grid of cards on which a tap opens the user and a voice
 * button starts a call. VM fetches each page of users through UserApi, and Controller turns every
 * UserInfo into an Epoxy model. Each model's click lambdas call the controller's onItemClick and
 * onVoiceCall, which createController points back at this page. A voice call runs
 * MakeFriendSuspendLambda inside launchOn with a VoiceCallHandler that wraps the page.
 * onDestroyView clears onVoiceCall, so the controller stops holding a lambda that captures the
 * page.
 */
package com.talnomex.android.surface.home.makefirend

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.display.DisplayUtils
import app.home.UserApi
import app.home.recommend.MakeFriendSuspendLambda
import app.home.recommend.VoiceFriendEpoxyModel
import app.match.MatchRecommendPage
import app.match.RecommendViewModel
import app.net.ApiResponse
import app.resources.holder.ViewHolderBase
import app.util.AppUtils
import app.util.OnClick
import app.util.launchOn
import app.widget.job.GridSpacingItemDecoration
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.talnomex.android.R
import com.talnomex.android.features.match.MatchController
import com.talnomex.android.widget.SexAndAgeTagView
import pub.fury.im.features.user.CityUserInfoPageResp
import pub.fury.im.features.user.UserInfo
import retrofit2.Call

class VoiceMakeFriendPage : MatchRecommendPage() {
    override val layoutId = R.layout.page_home_make_voice
    override val matchViewModel: RecommendViewModel by viewModels<VM>()

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // The span count of 2 must match the two columns in createLayoutManager, or the 4 dp gaps
        // fall in the wrong places.
        return GridSpacingItemDecoration(2, spacing = DisplayUtils.dp2Px(4))
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
    }

    override fun onDestroyView() {
        (epoxyController as? Controller)?.apply {
            onVoiceCall = null
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In setPadding the values run left, top, right, bottom, so the grid gets 8 dp on three
        // sides and none at the bottom.
        setup {
            setPadding(DisplayUtils.dp2Px(8f), DisplayUtils.dp2Px(8f), DisplayUtils.dp2Px(8f), 0)
        }
    }

    override fun createController(context: Context): MatchController {
        return Controller().apply {
            onItemClick = { this@VoiceMakeFriendPage.checkUserDetail(this) }
            // The UserInfo receiver is bound to user before launchOn, because inside that block an
            // unqualified this could resolve to a different receiver.
            onVoiceCall = {
                val user = this
                launchOn { MakeFriendSuspendLambda(VoiceCallHandler(this@VoiceMakeFriendPage), user).run() }
            }
        }
    }

    /** The voice button of a card, as [MakeFriendSuspendLambda] reaches its page. */
    class VoiceCallHandler(val page: VoiceMakeFriendPage) {
        /**
         * This is nullable because a fragment's context is null while it is not attached, so a
         * call that finishes after the page is gone sees null here.
         */
        val context: Context? get() = page.context
    }

    companion object {
        @JvmStatic
        fun getPresenter(page: VoiceMakeFriendPage) = page.router
    }

    class Controller : MatchController() {
        /**
         * This is set by createController and reset to null in onDestroyView.
         */
        var onVoiceCall: (UserInfo.() -> Unit)? = null

        override fun buildModels(users: List<UserInfo>?, onNext: Long, onFinish: Boolean) {
            // A null list builds no models, and ids are list positions, so a user who moves to
            // another index gets a different id.
            users?.forEachIndexed { idx, user ->
                add(VoiceFriendEpoxyModel().apply {
                    id(idx)
                    // Null text fields become "", which makes bind hide the height row, and
                    // occupation is always empty.
                    avatarUrl(user.avatar ?: "")
                    nickname(user.nickname ?: "")
                    sex(user.sex)
                    age(user.age)
                    height(user.height ?: "")
                    occupation("")
                    // The lambdas read the controller's property when clicked, not when built, so
                    // a call after onVoiceCall is cleared does nothing.
                    onItemClick { this@Controller.onItemClick?.invoke(user) }
                    onVoiceCall { this@Controller.onVoiceCall?.invoke(user) }
                })
            }
        }
    }

    class VM : RecommendViewModel() {
        override suspend fun doCallApi(
            sex: String?,
            page: Int,
            pageSize: String,
            orderBy: String
        ): Call<ApiResponse<CityUserInfoPageResp>> {
            // The arguments go through unchanged, with page as an Int and pageSize as a String.
            return UserApi.get().getCityUserInfoPage(sex, page, pageSize, orderBy)
        }
    }

    @EpoxyModelClass
    abstract class VoiceMakeFriendItemModel : EpoxyModelWithHolder<VoiceMakeFriendViewHolder>() {

        @EpoxyAttribute @JvmField
        var avatarUrl: String = ""

        @EpoxyAttribute @JvmField
        var nickname: String = ""

        @EpoxyAttribute @JvmField
        var height: String = ""

        @EpoxyAttribute @JvmField
        var occupation: String = ""

        @EpoxyAttribute @JvmField
        var sex = 0

        @EpoxyAttribute @JvmField
        var age = 0

        @EpoxyAttribute @JvmField
        var onItemClick: (() -> Unit)? = null

        @EpoxyAttribute @JvmField
        var onVoiceCall: (() -> Unit)? = null

        // Builder setters of the attributes, for the controller's model block.
        fun avatarUrl(value: String) = apply { avatarUrl = value }
        fun nickname(value: String) = apply { nickname = value }
        fun height(value: String) = apply { height = value }
        fun occupation(value: String) = apply { occupation = value }
        fun sex(value: Int) = apply { sex = value }
        fun age(value: Int) = apply { age = value }
        fun onItemClick(value: () -> Unit) = apply { onItemClick = value }
        fun onVoiceCall(value: () -> Unit) = apply { onVoiceCall = value }

        /**
         * Each value is written to the holder again on every bind, so a recycled holder shows none
         * of its previous user's data.
         */
        override fun bind(holder: VoiceMakeFriendViewHolder) {
            // The loader taken from the avatar view draws avatarUrl center-cropped into that view.
            val app = AppUtils.findViewBinding(holder.avatarImageView)
            app
                .load(avatarUrl)
                .centerCrop()
                .into(holder.avatarImageView)
            nickname.let { holder.nicknameTextView.text = it }
            holder.sexAndAgeView.attach(sex, age)
            height.let {
                // An empty value hides the row, so "" gives GONE and any non-empty text gives
                // VISIBLE.
                holder.heightTextView.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                holder.heightTextView.text = it
            }
            occupation.let {
                holder.occupationTextView.visibility =
                    if (it.isNotEmpty()) View.VISIBLE else View.GONE
                holder.occupationTextView.text = it
            }
            // The listeners are set again on each bind, so a reused holder calls this model's
            // lambdas, not those of the model it showed before.
            holder.voiceCallBtn.OnClick {
                onVoiceCall?.invoke()
            }
            holder.itemView.OnClick {
                onItemClick?.invoke()
            }
        }

        override fun getDefaultLayout(): Int = R.layout.item_recommend_user_voice
    }

    /**
     * Each view is found by id through ViewHolderBase's bind delegate.
     */
    class VoiceMakeFriendViewHolder : ViewHolderBase() {
        val avatarImageView: ImageView by bind(R.id.makeVoiceAvatarView)
        val nicknameTextView: TextView by bind(R.id.makeVoiceNameView)
        val sexAndAgeView: SexAndAgeTagView by bind(R.id.makeVoiceSexAgeView)
        val heightTextView: TextView by bind(R.id.makeVoiceHeightView)
        val occupationTextView: TextView by bind(R.id.makeVoiceOccupationView)
        val voiceCallBtn: ImageView by bind(R.id.makeVoiceCallView)
        val itemView: View by bind(R.id.makeVoiceItemContainer)
    }
}
