/*
 * Builds the user's own page: a profile header, a flipping ad banner, a list of menu rows and two
 * VIP buttons, one that charges and one that claims a trial. onViewCreated wires the tap handlers,
 * sets up the refresh layout and observes shared LiveData. OdinLayoutConfig.me feeds bindMenus,
 * OdinLayoutConfig.meAds feeds bindBanner, and the activity-scoped UserViewModel's userInfo fills
 * the header. Taps run as coroutines through the private clicks extension, so charge and network
 * calls can suspend. A true isProfileDone value starts a delayed auto-refresh, which reloads
 * layout config and login info.
 */
package app.home.mine

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import app.R
import app.net.ApiResult.ApiError
import app.net.ApiResult.ApiSuccess
import app.router.Router2
import app.task.TaskScope
import app.base.BaseFragment2
import app.chat.session.fetchWithRetry
import app.chat.session.openUrl
import app.data.user.UserRepository
import app.layout.OdinLayoutConfig
import app.login.LoginManager
import app.payment.charge.ChargeSource
import app.payment.charge.charge
import app.profile.ui.UserViewModel
import app.util.clicks
import app.util.inflateItem
import app.util.showFailure
import app.util.toast
import com.bumptech.glide.Glide
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.talnomex.android.core.AdsItem
import com.talnomex.android.core.Me
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pub.fury.im.common.error.ApiFailure

/**
 * The unqualified launch calls in this class use the fragment itself, through TaskScope, as their
 * coroutine scope.
 */
open class MineFragment : BaseFragment2(), TaskScope {
    override val layoutId: Int = R.layout.fragment_mine

    // Views of fragment_mine, looked up in the current view (all uses run while it exists).
    private val viewflipper: ViewFlipper get() = requireView().requireViewById(com.talnomex.android.R.id.viewflipper)
    private val banner: View get() = requireView().requireViewById(com.talnomex.android.R.id.banner)
    private val line_entries: ViewGroup get() = requireView().requireViewById(com.talnomex.android.R.id.line_entries)
    private val vipContainer: View get() = requireView().requireViewById(com.talnomex.android.R.id.vipContainer)
    private val refresher: SmartRefreshLayout get() = requireView().requireViewById(com.talnomex.android.R.id.refresher)
    private val btn_vip_open: View get() = requireView().requireViewById(com.talnomex.android.R.id.btn_vip_open)
    private val btn_vip_free: View get() = requireView().requireViewById(com.talnomex.android.R.id.btn_vip_free)
    private val tv_edit: View get() = requireView().requireViewById(com.talnomex.android.R.id.tv_edit)
    private val ic_me_header: ImageView get() = requireView().requireViewById(com.talnomex.android.R.id.ic_me_header)
    private val tv_name: TextView get() = requireView().requireViewById(com.talnomex.android.R.id.tv_name)
    private val iv_vip: View get() = requireView().requireViewById(com.talnomex.android.R.id.iv_vip)
    private val iv_authentication: View get() = requireView().requireViewById(com.talnomex.android.R.id.iv_authentication)
    private val iv_idcard: View get() = requireView().requireViewById(com.talnomex.android.R.id.iv_idcard)

    // 使用activityViewModels获取与Activity共享的ViewModel实例
    private val viewModel: UserViewModel by activityViewModels()

    /**
     * Calls router() on every access rather than holding a router, and is also handed out through
     * getAccountOf.
     */
    private val accountOf: Router2 get() = router()

    /**
     * Returns early when the fragment has no context; otherwise a null or empty list hides the
     * banner, and any other list replaces every flipper child with one image per ad.
     */
    private fun bindBanner(list: List<AdsItem>?) {
        val context = context ?: return

        // Stopping first means the flipper is never flipping while its children are replaced, nor
        // while the banner is hidden.
        viewflipper.stopFlipping()
        if (list.isNullOrEmpty()) {
            banner.visibility = View.GONE
        } else {
            banner.visibility = View.VISIBLE
            if (viewflipper.childCount > 0) viewflipper.removeAllViews()
            list.forEach {
                // Inflated without a parent, so the match-parent params (-1, -1) are given when
                // the page is added.
                val item = LayoutInflater.from(context).inflate(R.layout.layout_1_1, null)
                viewflipper.addView(item, ViewGroup.LayoutParams(-1, -1))
                item.findViewById<ImageView>(R.id.iv_banner).apply {
                    Glide.with(this).load(it.image).into(this)
                }.clicks {
                    accountOf.openUrl(it.url)
                }
            }
            // A single ad stays still; with two or more, for example three, the flipper cycles
            // through them.
            if (list.size > 1) {
                viewflipper.startFlipping()
            }
        }
    }

    /**
     * A null Me or null menus leaves the current rows as they are; otherwise all rows are rebuilt.
     */
    private fun bindMenus(me: Me?) {
        if (me == null) return
        val menus = me.menus ?: return

        if (line_entries.childCount > 0) {
            line_entries.removeAllViews()
        }

        val inflater = LayoutInflater.from(context)
        menus.forEachIndexed { index, item ->
            inflater.inflateItem(R.layout.line_entry_item, line_entries).apply {
                findViewById<ImageView>(R.id.icon).apply {
                    Glide.with(requireContext()).load(item.icon).into(this)
                }
                findViewById<TextView>(R.id.title).apply { text = item.title }
                clicks {
                    // A row with a blank url does nothing when tapped.
                    if (item.url.isBlank()) return@clicks

                    accountOf.openUrl(item.url)
                }
                line_entries.addView(this)
            }
            // A separator goes only between rows, so 3 menus give 5 children: row, separator, row,
            // separator, row.
            if (index < menus.size - 1) {
                line_entries.addView(inflater.inflateItem(R.layout.me_skip_item, line_entries))
            }
        }
    }

    /**
     * The flipper is stopped and emptied before the base class tears the view down.
     */
    override fun onDestroyView() {
        viewflipper?.stopFlipping()
        viewflipper?.removeAllViews()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Charges with jumpAfterCharged set to true and the nullable context. Success shows a
        // toast; an error is shown through showFailure(true).
        vipContainer?.clicks {
            val source = ChargeSource.VIP
            when (val result = charge(
                jumpAfterCharged = true,
                accountOf = accountOf,
                source = source,
                sceneId = source.sceneId,
                extra = "",
                context = context
            )) {
                is ApiSuccess -> toast("充值成功")
                is ApiError -> result.exception.showFailure(true)
            }
        }

        // The observer is added only when the fragment is not destroyed and viewLifecycleOwner can
        // be read, since that getter throws IllegalStateException when there is no view.
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            val owner = try {
                viewLifecycleOwner
            } catch (e: IllegalStateException) {
                null
            }
            if (owner != null) {
                // False values are ignored; a true value starts an auto-refresh after a 2000 ms
                // delay.
                viewModel.isProfileDone.observe(owner, Observer<Boolean> { state ->
                    if (!state) return@Observer
                    refresher?.apply {
                        autoRefresh(2000)
                    }
                })
            }
        }

        // Unlike vipContainer, this passes jumpAfterCharged false and requireContext(), and on
        // success refreshes the user data instead of showing a toast.
        btn_vip_open?.clicks {
            val source = ChargeSource.VIP
            when (val result = charge(
                jumpAfterCharged = false,
                accountOf = accountOf,
                source = source,
                sceneId = source.sceneId,
                extra = "",
                context = requireContext()
            )) {
                is ApiSuccess -> viewModel.refreshAsync()
                is ApiError -> result.exception.showFailure()
            }
        }
        btn_vip_free?.clicks {
            // Only a failure of type ApiFailure with code 60047 gets its own "already claimed"
            // toast; every other error goes through the generic failure display.
            val result = fetchWithRetry {
                UserRepository.get().openTrialVip(it)
            }
            when (result) {
                is ApiError -> {
                    if (result.exception is ApiFailure && result.exception.code == 60047) {
                        toast("您已经领取过体验VIP，请勿重复领取")
                    } else {
                        result.exception.showFailure()
                    }
                }
                else -> {}
            }

            // Success is handled apart from the when above: it refreshes the user data and shows a
            // success toast.
            result.onSuccess {
                viewModel.refreshAsync()
                toast("您已成功开通体验VIP")
            }
        }

        tv_edit?.clicks {
            accountOf.openUrl("profileA")
        }
        ic_me_header?.clicks {
            accountOf.openUrl("myUserPageA")
        }

        // Pull-to-refresh and load-more are both switched off here.
        refresher.apply {
            setEnableRefresh(false)
            setEnableLoadMore(false)
            setEnableHeaderTranslationContent(true)
            ClassicsHeader(context).apply {
                this.spinnerStyle = SpinnerStyle.Translate
                // The accent colour is an ARGB hex string.
                setAccentColor(Color.parseColor("#FFD552F3"))
                setEnableLastTime(false)
            }?.let {
                setRefreshHeader(it)
            }

            // The two coroutines run independently. The refresh ends when login info returns,
            // without waiting for the layout config reload.
            setOnRefreshListener {
                launch {
                    OdinLayoutConfig.refresh()
                }

                launch {
                    // A login error is shown, but the refresh is still finished afterwards.
                    when (val result = LoginManager.getLoginInfo()) {
                        is ApiError -> result.exception.showFailure()
                        else -> {}
                    }
                    finishRefresh()
                }
            }
        }

        // Bound to viewLifecycleOwner, so these observers stop when the view is destroyed and are
        // added again with the next view.
        OdinLayoutConfig.me.observe(viewLifecycleOwner) { me ->
            bindMenus(me)
        }
        OdinLayoutConfig.meAds.observe(viewLifecycleOwner) { list ->
            bindBanner(list)
        }

        viewModel.userInfo.observe(viewLifecycleOwner) { userInfo ->
            userInfo?.let {
                // A null userInfo leaves the header as it is; otherwise the avatar is loaded
                // circle-cropped and each flag sets its badge's visibility directly.
                Glide.with(ic_me_header).load(userInfo.avatar).circleCrop().into(ic_me_header)
                tv_name.text = userInfo.nickname
                iv_vip.isVisible = userInfo.isVip
                iv_authentication.isVisible = userInfo.isAuthenticated
                iv_idcard.isVisible = userInfo.isIdCardVerified
            }
        }
    }

    // The tap handlers of this page call suspend functions: each tap runs in the page's scope.
    private fun <V : View> V.clicks(onClick: suspend CoroutineScope.() -> Unit): V =
        apply { setOnClickListener { launch { onClick() } } }

    /** Opens the check-in pop-up on the days last loaded, at day [index]. */
    fun toSignIn(index: Int) {
        // Opens nothing when no check-in detail or items have been loaded yet.
        val items = viewModel.checkInDetail.value?.items ?: return
        // The items are copied into an ArrayList and passed with the starting index as route
        // parameters.
        router.openRoute("checkIn", mapOf("items" to ArrayList(items), "index" to index))
    }

    /**
     * getAccountOf is marked JvmStatic, so Java code can read a fragment's router as a static
     * method.
     */
    companion object {
        /** The router the page's rows open their links with. */
        @JvmStatic
        fun getAccountOf(fragment: MineFragment): Router2 = fragment.accountOf
    }
}
