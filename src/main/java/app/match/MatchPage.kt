package app.match

import android.Manifest
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.util.set
import androidx.core.util.valueIterator
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.daimajia.androidanimations.library.YoYo.YoYoString
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.opensource.svgaplayer.SVGAImageView
import com.talnomex.android.R
import com.talnomex.android.core.AdsItem
import com.talnomex.android.features.home.MainActivity
import com.talnomex.android.features.match.HeaderItemModel
import com.talnomex.android.widget.DraggableImageView
import com.talnomex.android.widget.FloatFabView
import com.talnomex.android.widget.MovePerceptionConstraintView
import com.talnomex.android.widget.broadcast.BroadcastListView
import app.eldevel.EldeVelHolder
import app.chat.session.applyWindowInsetsListener
import app.chat.session.openUrlWithDefaults
import app.chat.session.openWithHandlerDefaults
import app.login.LoginManager
import app.layout.UserPrefs
import app.net.ApiClient as ApiConfig
import app.config.AppConfigHolder
import app.base.BaseFragment2
import lib.core.page.nav.event.PageLifecycleListener.ChatListVisibilityListener
import app.router.Router2 as Router
import app.util.asColorOr
import app.util.combineLiveData
import app.util.dp
import app.util.hasPermissions
import app.util.launchTask
import app.util.logd
import app.util.runChecked
import app.widget.job.broadcast.BroadcastAdapter
import app.layout.OdinLayoutConfig
import app.layout.addListener
import app.layout.GiftSvgaLoader
import app.user.detail.AppBarState
import app.home.PageEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pb.Default
import pb.Group
import kotlin.math.abs
import com.bumptech.glide.load.resource.bitmap.CenterCrop

/**
 * Home match page: it builds the header items, the tabbed match lists, the broadcast strip and the
 * floating buttons, and starts or stops their animations as the page is shown, hidden, resumed and
 * paused.
 */
class MatchPage : BaseFragment2(), ChatListVisibilityListener,
    PageEventListener {

    /**
     * Set by onShow and cleared by onHide. Together with isResumed it gates every animation start
     * and the broadcast, so both must be true before anything plays.
     */
    private var isShown = false
    /**
     * Set in onResume and cleared in onPause. Delayed blocks re-read it after their wait so that a
     * pause during the delay cancels the start.
     */
    private var isResumed = false
    /**
     * Becomes true in onViewCreated only for male users outside lite mode, after the call button
     * is shown. The scroll-move listener reads it before it hides or shows that button.
     */
    private var callFabEnabled = false
    /**
     * Becomes true only for non-male users outside lite mode. It lets the scroll-move listener
     * fade the female container in and out.
     */
    private var femaleFabEnabled = false
    /**
     * Holds the fade currently running on the female container. Each new fade stops this one
     * first, so a fade-in and a fade-out never run on the view at once.
     */
    private var femaleAnimator: YoYoString? = null
    /**
     * Holds the endless Tada on the mission entry. It is stopped on pause, hide and view
     * destruction, and it is created again on each show or resume.
     */
    private var missionAnimator: YoYoString? = null
    /**
     * Replaced on every tabKeys emission. The old mediator is detached before the ViewPager gets
     * its new adapter.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Stays null unless the broadcast section was built in onViewCreated. startBroadcast and
     * onLedBroadcastMessage do nothing while it is null.
     */
    private var broadcastAdapter: BroadcastAdapter? = null
    private var adAnimator: YoYoString? = null
    override val layoutId: Int get() = R.layout.fragment_match_page

    /**
     * Holds the endless bounce animators on the float views. stopAnimations stops them and empties
     * the list, so each new start begins from a clean set.
     */
    private val pendingAnimators = mutableListOf<YoYoString>()
    /**
     * Maps keys to SVGA views that must be restarted on show or resume and stopped on destroy. The
     * broadcast view is keyed by its view id. Header item views are keyed by their hashCode.
     */
    private val svgaViews = SparseArray<SVGAImageView>()

    /**
     * Holds the last state reported by appBarListener and starts as expanded. onResume uses it to
     * restore the app bar, and the move listener uses it to decide whether to hide the buttons.
     */
    private var expandState: AppBarState = AppBarState.EXPEND

    /**
     * Sorts the offset into three states. An offset of 0 means expanded. An offset whose absolute
     * value reaches totalScrollRange means collapsed. Anything between means intermediate. For
     * example, with a range of 300, an offset of -120 is intermediate and -300 is collapsed.
     */
    private val appBarListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        if (verticalOffset == 0) {
            if (expandState != AppBarState.EXPEND) {
                expandState = AppBarState.EXPEND
            }
        } else if (abs(verticalOffset) >= appBarLayout.totalScrollRange) {
            if (expandState != AppBarState.COLLAPSED) {
                expandState = AppBarState.COLLAPSED
            }
        } else {
            if (expandState != AppBarState.INTERMEDIATE) {
                expandState = AppBarState.INTERMEDIATE
            }
        }
    }

    /**
     * Undoes what onResume and onViewCreated set up. It removes the MainActivity listener, the
     * broadcast, the app bar listener, every animator and SVGA, the tab mediator and the ViewPager
     * adapter before the view goes away.
     */
    override fun onDestroyView() {
        (activity as MainActivity).removeListener(this)
        val broadcast = view?.findViewById<BroadcastListView>(R.id.broadcastView)
        broadcast?.stop()
        val appBarLayout = view?.findViewById<AppBarLayout>(R.id.appBarLayout)
        appBarLayout?.removeOnOffsetChangedListener(appBarListener)
        stopAnimations()
        // Every SVGA is stopped before the map is emptied, so none keeps animating once its view
        // is gone.
        svgaViews.valueIterator().forEach { it?.stopAnimation() }
        svgaViews.clear()
        missionAnimator?.stop()
        missionAnimator = null
        femaleAnimator?.stop()
        femaleAnimator = null
        // The mediator is detached before the adapter is set to null below, so the tabs stop
        // following the pager first.
        tabMediator?.detach()
        tabMediator = null
        adAnimator?.stop()
        adAnimator = null

        val scrollContent = view?.findViewById<MovePerceptionConstraintView>(R.id.scrollContent)
        // Clearing the move listener and the pager adapter releases the view callbacks that point
        // back to this page.
        scrollContent?.setMoveEventListener(null)
        val viewPager = view?.findViewById<ViewPager2>(R.id.matchContent)
        viewPager?.adapter = null
        super.onDestroyView()
    }

    // -- Broadcast --

    private fun startBroadcast() {
        // The flags and the adapter are checked inside the coroutine. That means they are tested
        // when the block runs, not when startBroadcast is called.
        launchCoroutine {
            val broadcast = view?.findViewById<BroadcastListView>(R.id.broadcastView)
            if (isResumed && isShown && broadcastAdapter != null) {
                broadcast?.start()
            }
        }
    }

    /**
     * Plays Tada for 2000 ms after a 2000 ms delay, and repeat(-1) repeats it without end. Nothing
     * starts if the view or the entry image is missing.
     */
    private fun startMissionAnimation() {
        view?.findViewById<ImageView>(R.id.missionEntry)?.let {
            missionAnimator = YoYo.with(Techniques.Tada).delay(2000).repeat(-1).duration(2000).playOn(it)
        }
    }

    /**
     * Called before each new set of float bounces so that animators from earlier starts do not
     * pile up.
     */
    private fun stopAnimations() {
        pendingAnimators.forEach { it.stop() }
        pendingAnimators.clear()
    }

    /**
     * Runs [action] right away when location permission is granted, when no user is logged in,
     * or when the location alert was shown within the last day; otherwise opens the location
     * request page first and records when it was shown.
     */
    fun requestLocation(action: () -> Unit) {
        // Either location permission in the list passes the permission check.
        val context = requireContext()
        val hasPermission = context.hasPermissions(
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
        if (hasPermission) {
            action()
        } else {
            val uid = LoginManager.SessionUtils.getUid()
            // The dialog is skipped when no uid exists or when the alert was stored less than
            // 86,400,000 ms (24 h) ago. For example, a time stored 10 h ago gives 36,000,000 -
            // 86,400,000 < 0, so it is skipped. A stored 0 means the alert was never shown, so the
            // page opens.
            val shouldSkipDialog = uid == null || run {
                val lastShowTime = UserPrefs.forUser(uid).getLong("refresh_location_alert_show_time", 0)
                lastShowTime > 0 && System.currentTimeMillis() - lastShowTime - 86400000 < 0
            }
            if (shouldSkipDialog) {
                action()
            } else {
                // The block reads the uid again when it runs and stores the current time under
                // that user. It runs action even when no uid is found.
                router.openWithHandlerDefaults("locationRequest") {
                    val userId = LoginManager.SessionUtils.getUid()
                    if (userId != null) {
                        UserPrefs.forUser(userId)
                            .putLong("refresh_location_alert_show_time", System.currentTimeMillis())
                    }
                    action()
                }
            }
        }
    }

    // -- Lifecycle --

    override fun onPause() {
        // Clearing isResumed here makes the delayed float start in onShow or onResume skip once
        // its 1000 ms wait ends.
        super.onPause()
        isResumed = false
        missionAnimator?.stop()
        val broadcast = view?.findViewById<BroadcastListView>(R.id.broadcastView)
        broadcast?.stop()
        stopAnimations()
    }

    /**
     * Starts the animations and the broadcast only when the page is already resumed. If it is not,
     * onResume does the same work later, so the order of show and resume does not matter.
     */
    override fun onShow() {
        logd("onShow ->")
        isShown = true
        if (isResumed) {
            startMissionAnimation()
            startBroadcast()
            // Waits 1000 ms, then checks both flags again. Stopping the old bounces first keeps a
            // repeated show from doubling them.
            launchCoroutine {
                delay(1000)
                if (isShown && isResumed) {
                    stopAnimations()
                    startFloatAnimations(this@MatchPage)
                }
            }
            svgaViews.valueIterator().forEach { GiftSvgaLoader.startAnimation(it) }
        }
    }

    /**
     * Registers with MainActivity on every resume, which pairs with the removal in onDestroyView.
     * When the page is also shown, it runs the same start sequence as onShow.
     */
    override fun onResume() {
        super.onResume()
        logd("onResume ->")
        (activity as MainActivity).addListener(this)
        isResumed = true
        if (isShown) {
            startMissionAnimation()
            startBroadcast()
            val appBar = view?.findViewById<AppBarLayout>(R.id.appBarLayout)
            // The app bar is restored without animation. Only the collapsed state stays collapsed.
            // Both expanded and intermediate reopen fully, so an app bar left halfway comes back
            // expanded.
            if (expandState != AppBarState.COLLAPSED) {
                appBar?.setExpanded(true, false)
            } else {
                appBar?.setExpanded(false, false)
            }
            launch {
                delay(1000)
                if (isShown && isResumed) {
                    stopAnimations()
                    startFloatAnimations(this@MatchPage)
                }
            }
            svgaViews.valueIterator().forEach { GiftSvgaLoader.startAnimation(it) }
        }
    }

    /**
     * The helpers take the page as a parameter and reach its private fields, such as
     * pendingAnimators and svgaViews, through it.
     */
    companion object {
        fun startWebCoroutine(
            activity: MatchPage,
            url: String,
            webContainer: Router
        ) {
            // Opens the given url in the "web" route through the router passed in, from a task
            // started on the page.
            activity.launchTask {
                webContainer.openUrlWithDefaults("web", mapOf("url" to url))
            }
        }

        fun getWebContainer(activity: MatchPage): Router = activity.router

        /**
         * Gives each child of the float container its own endless Bounce of 1500 ms. Each animator
         * is recorded in pendingAnimators so stopAnimations can end it.
         */
        fun startFloatAnimations(page: MatchPage) {
            val container = page.view?.findViewById<FrameLayout>(R.id.floatViewContainer)
            container?.children?.forEach { child ->
                val animator = YoYo.with(Techniques.Bounce)
                    .repeat(-1)
                    .duration(1500)
                    .playOn(child)
                page.pendingAnimators.add(animator)
            }
        }

        /**
         * A null or empty list hides the header container and nothing else changes. Otherwise the
         * header and float views are rebuilt from scratch on every emission.
         */
        fun renderHeaderItems(page: MatchPage, items: List<HeaderItemModel>?, showSubTitle: Boolean) {
            if (items.isNullOrEmpty()) {
                page.view?.findViewById<LinearLayout>(R.id.headerItemsContainer)?.visibility = View.GONE
                return
            }
            page.view?.findViewById<LinearLayout>(R.id.headerItemsContainer)?.visibility = View.VISIBLE

            page.view?.findViewById<LinearLayout>(R.id.headerItemsContainer)?.removeAllViews()
            page.view?.findViewById<FrameLayout>(R.id.floatViewContainer)?.removeAllViews()

            // The match type is read once per render and given to every item's click listener, so
            // all items in one render see the same value.
            val currentType = EldeVelHolder.currentMatchType
            // svgaViews is emptied of old header SVGA entries, but the broadcast SVGA is saved
            // first and put back, so it survives every re-render.
            val broadcastSvga = page.svgaViews.get(R.id.broadcastSvga)
            page.svgaViews.clear()
            broadcastSvga?.let { page.svgaViews[R.id.broadcastSvga] = it }

            // Each item is inflated with the container as parent only for layout params (attach is
            // false). It is added to the container further down.
            items.forEachIndexed { index, item ->
                val itemView = LayoutInflater.from(page.requireContext())
                    .inflate(
                        R.layout.home_header_item,
                        page.view?.findViewById<LinearLayout>(R.id.headerItemsContainer),
                        false
                    )

                val icon = itemView.findViewById<ImageView>(R.id.header_item_icon)
                val svga = itemView.findViewById<SVGAImageView>(R.id.header_item_svga)
                val avatar = itemView.findViewById<ImageView>(R.id.header_item_avatar)
                val title = itemView.findViewById<TextView>(R.id.header_item_title)
                val subtitle = itemView.findViewById<TextView>(R.id.header_item_subtitle)
                val nextIcon = itemView.findViewById<View>(R.id.header_item_next)
                val tag = itemView.findViewById<TextView>(R.id.header_item_tag)

                // Any cover URL that ends in "svga", such as "a.svga", goes to the SVGA view. All
                // other cover URLs go to the avatar.
                val isSvga = item.coverUrl.endsWith("svga")

                // The tag replaces the cover in two cases: a "voice…" type while the match type is
                // 1, or a "video…" type while it is 3. Both also need showSubTitle. For example,
                // type "voice_x" with type 1 and showSubTitle true shows the tag, and no cover is
                // loaded.
                if (item.type.startsWith("voice") && currentType == 1 && showSubTitle) {
                    tag.visibility = View.VISIBLE
                    svga.visibility = View.GONE
                    avatar.visibility = View.GONE
                } else if (item.type.startsWith("video") && currentType == 3 && showSubTitle) {
                    tag.visibility = View.VISIBLE
                    svga.visibility = View.GONE
                    avatar.visibility = View.GONE
                } else {
                    tag.visibility = View.GONE

                    // An SVGA cover is loaded into the SVGA view and registered under its
                    // hashCode. onShow and onResume then restart it, and onDestroyView stops it.
                    if (isSvga) {
                        avatar?.visibility = View.GONE
                        svga?.let {
                            it.visibility = View.VISIBLE
                            GiftSvgaLoader.run { it.loadUrl(item.coverUrl) }
                            it.setClearsAfterDetached(false)
                        }
                        svga?.let { page.svgaViews.put(it.hashCode(), it) }
                    } else {
                        svga?.visibility = View.GONE
                        avatar?.visibility = View.VISIBLE
                        // The avatar is center-cropped first, and its corners are then rounded by
                        // 4 dp.
                        Glide.with(avatar)
                            .load(item.coverUrl)
                            .transform(CenterCrop(), RoundedCorners(4.dp))
                            .into(avatar)
                    }
                }

                // The icon loads in every branch, whether or not a cover is shown.
                Glide.with(icon)
                    .load(item.iconUrl)
                    .fitCenter()
                    .into(icon)

                title.text = item.title

                // A null or empty title hides the title view, so it takes no space.
                title.visibility = if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE

                // The color strings go through asColorOr with a black fallback for the title and a
                // gray one for the subtitle.
                title.setTextColor(item.titleColor.asColorOr("#000000"))
                subtitle.text = item.subtitle

                subtitle.setTextColor(item.subtitleColor.asColorOr("#999999"))

                // Every item has weight 1 with MATCH_PARENT size, so the items share the
                // container's space equally, with 4 dp margins on each side.
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1.0f
                )
                layoutParams.setMargins(
                    4.dp,
                    4.dp,
                    4.dp,
                    4.dp
                )
                itemView.layoutParams = layoutParams

                // Only the next icon gets the click listener, not the whole item. The listener
                // gets the item, the page, the match type read above, showSubTitle and a 500 ms
                // value.
                nextIcon?.let { view ->
                    view.setOnClickListener(
                        HeaderItemClickListener(view, true, view, 500L, item, page, currentType, showSubTitle)
                    )
                }

                // The item tag is stored on the next icon only when it is non-empty. Otherwise the
                // view keeps the tag from its layout.
                if (item.tag.isNotEmpty()) {
                    nextIcon.tag = item.tag
                }
                page.view?.findViewById<LinearLayout>(R.id.headerItemsContainer)?.addView(itemView)

                // Float ads are built only for male users. return@let skips the ad for everyone
                // else.
                item.floatView?.let { ad ->
                    if (!LoginManager.SessionUtils.isMale()) return@let

                    val floatContainer = page.view?.findViewById<FrameLayout>(R.id.floatViewContainer)
                    floatContainer?.let { flat ->
                        if (ad.imageUrl.isNotEmpty() || ad.content.isNotEmpty()) {
                            val adView = page.layoutInflater.inflate(
                                R.layout.become_agent_tip, flat, false
                            )

                            val avatar = adView.findViewById<ImageView>(R.id.agentAvatar)
                            val agentTip = adView.findViewById<TextView>(R.id.content)

                            // The ad avatar is hidden when there is no image URL, and text-only
                            // ads keep only the HTML content.
                            avatar.visibility =
                                if (ad.imageUrl.isNotEmpty()) View.VISIBLE else View.GONE

                            if (!ad.imageUrl.isNullOrEmpty()) {
                                Glide.with(avatar).load(ad.imageUrl).into(avatar)
                            }

                            agentTip.text = HtmlCompat.fromHtml(ad.content, HtmlCompat.FROM_HTML_MODE_COMPACT)

                            // The ad view is measured with no constraints before layout so that
                            // its natural width can be passed to reposition.
                            adView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                            val arrowWidth = adView.measuredWidth

                            // The item's position is known only after layout, so the ad is
                            // repositioned against the item and the float container on every
                            // layout change of the item.
                            itemView.addOnLayoutChangeListener { _, left, _, right, _, _, _, _, _ ->
                                adView.reposition(arrowWidth , itemView, flat)
                            }
                        }
                    }
                }
            }
        }

        /**
         * A host that lacks a trailing slash gets one before the tasks path is appended, so the
         * host and the path are never joined without a separator. The session sid is added as a
         * query parameter.
         */
        private suspend fun openMissionTasks(page: MatchPage) {
            runChecked(page.activity, 35) {
                val apiHost = ApiConfig.apiHost
                val url = (if (!apiHost.endsWith("/")) "$apiHost/" else apiHost) +
                        "playground/task/tasks_page?sid=" + LoginManager.SessionUtils.getSid()
                getWebContainer(page).openUrlWithDefaults(
                    "web",
                    mapOf("url" to url, "debug" to false)
                )
            }
        }
    }

    /**
     * Builds the page once per view. It sets insets, the announcement, the app bar listener, the
     * tab and ad observers, the move listener, the header items, the mission entry, the broadcast
     * section and the gender-specific buttons.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe area padding support
        val rootView = requireView().findViewById<FrameLayout>(R.id.rootView)

        // The top padding is set to 0. The left padding comes from the initial padding. Right and
        // bottom keep their current values.
        rootView.applyWindowInsetsListener { v, insets, initialPadding ->
            // Left padding comes from the initial padding, top padding is cleared
            v.setPadding(
                initialPadding.left,
                0,
                v.paddingRight,
                v.paddingBottom
            )
            insets
        }
        OdinLayoutConfig.run {
            val announcements = AppConfigHolder.announcements
            // Only the first announcement item is shown. The card is hidden when there is none.
            val announcement = announcements?.items?.firstOrNull()
            if (announcement != null) {
                val container = requireView().findViewById<MaterialCardView>(R.id.announcement)
                container.visibility = View.VISIBLE
                requireView().findViewById<MaterialCardView>(R.id.announcement)?.setOnClickListener { btnView ->
                    btnView.isClickable = false
                    CoroutineScope(Dispatchers.Main).launch {
                        getWebContainer(this@MatchPage).openUrlWithDefaults("web",
                            mapOf("url" to announcement.url)
                        )
                    }
                    btnView.postDelayed({ btnView.isClickable = true }, 500)
                }
            } else {
                requireView().findViewById<MaterialCardView>(R.id.announcement).visibility = View.GONE
            }

            // This listener is added once here and removed in onDestroyView.
            requireView().findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(appBarListener)
            // On each tabKeys emission, male users and lite mode get the same-city adapter and
            // everyone else gets the female recommend adapter. The old mediator is detached, the
            // adapter is swapped, and a new mediator is attached.
            tabKeys.observe(viewLifecycleOwner, Observer {
                val adapter1 = if (LoginManager.SessionUtils.isMale() || AppConfigHolder.isLiteMode()) {
                    MatchSameCityAdapter(this@MatchPage, it)
                } else {
                    MatchRecommendFemaleAdapter(this@MatchPage, it)
                }

                tabMediator?.detach()
                (requireView().findViewById<ViewPager2>(R.id.matchContent)).adapter = adapter1
                tabMediator = TabLayoutMediator(
                    (requireView().findViewById<TabLayout>(R.id.matchTabs)),
                    (requireView().findViewById<ViewPager2>(R.id.matchContent)),
                    TabTitleStrategy(adapter1)
                ).also { it.attach() }
            })

            // An ad appears only when the item has a non-blank image. After the first inflate the
            // stub leaves the hierarchy, so later emissions find no stub, skip the inflate, and
            // reuse the inflated image.
            homeAd.observe(viewLifecycleOwner, object : AdStateObserver(this@MatchPage) {
                override fun onChanged(item: AdsItem?) {
                    if (item != null && !item.imageUrl.isNullOrBlank()) {
                        requireView().findViewById<ViewStub>(R.id.adFabViewStub)?.inflate()
                        this@MatchPage.view?.findViewById<DraggableImageView>(R.id.commonAdFabImage)?.let { adView ->
                            Glide.with(adView).load(item.imageUrl).into(adView)
                            // The previous ad animation is stopped before the new one replaces it,
                            // so only one plays on the image.
                            adAnimator?.stop()
                            adAnimator = null
                            adAnimator = playAdAnimation(adView)
                            adView.setOnClickListener(AdClickListener(adView, true, adView, 500L, this, item))
                        }
                    }
                }
            })

            val scrollContent = requireView().findViewById<MovePerceptionConstraintView>(R.id.scrollContent)
            // While moving with the app bar collapsed, the call button hides and the female
            // container fades out to the right in 200 ms. When the move ends, the button shows and
            // the container fades back in, whatever the app bar state. A move while the app bar is
            // not collapsed changes nothing.
            scrollContent.setMoveEventListener { isMove: Boolean ->
                    if (isMove) {
                        if (expandState == AppBarState.COLLAPSED) {
                            if (callFabEnabled) {
                                this@MatchPage.view?.findViewById<FloatFabView>(R.id.callFabView)?.hide()
                            }
                            if (femaleFabEnabled) {
                                femaleAnimator?.stop()
                                this@MatchPage.view?.findViewById<View>(R.id.femaleUserContainer)?.let {
                                    femaleAnimator = YoYo.with(Techniques.FadeOutRight)
                                        .onEnd(FadeOutEndCallback(it))
                                        .repeat(0)
                                        .duration(200)
                                        .playOn(it)
                                }
                            }
                        }
                        return@setMoveEventListener
                    }
                    if (callFabEnabled) {
                        this@MatchPage.view?.findViewById<FloatFabView>(R.id.callFabView)?.show()
                    }
                    if (femaleFabEnabled) {
                        femaleAnimator?.stop()
                        this@MatchPage.view?.findViewById<View>(R.id.femaleUserContainer)?.let {
                            femaleAnimator = YoYo.with(Techniques.FadeInRight)
                                .onStart(FadeInStartCallback(it))
                                .repeat(0)
                                .duration(200)
                                .playOn(it)
                        }
                    }
                }
        }

        // Header items and the matching flag are combined into one pair. A null flag counts as
        // false, so a change in either source re-renders the header.
        combineLiveData(
            OdinLayoutConfig.headerItems,
            EldeVelHolder.isMatchingLiveData
        ) { foo, bar ->
            Pair(foo, bar)
        }.observe(viewLifecycleOwner, Observer { (items, showSubTitle) ->
            renderHeaderItems(this@MatchPage, items, showSubTitle ?: false)
        })

        var missionEntry = requireView().findViewById<ImageView>(R.id.missionEntry)
        // The mission entry is also blocked from a second tap for 500 ms while the tasks page
        // opens.
        missionEntry?.setOnClickListener {
            missionEntry.isClickable = false
            CoroutineScope(Dispatchers.Main).launch {
                openMissionTasks(this@MatchPage)
            }
            missionEntry.postDelayed({ missionEntry.isClickable = true }, 500)
        }

        // The broadcast section is built only outside lite mode for users who are not female. Only
        // then is broadcastAdapter set.
        if (!AppConfigHolder.isLiteMode() && !LoginManager.SessionUtils.isFemale()) {
            val svgaImageView = requireView().findViewById<ViewStub>(R.id.broadcastViewStub).inflate()
                .findViewById<SVGAImageView>(R.id.broadcastSvga).apply {
                    GiftSvgaLoader.run { this@apply.loadAsset("flower_dance.svga") }
                    // It is keyed by its view id, which is the key renderHeaderItems keeps when it
                    // empties svgaViews.
                    svgaViews[id] = this
                }
            broadcastAdapter = BroadcastAdapter().apply {
                style = BroadcastItemStyle
                onNoticeBlock = AdapterNoticeBlock(this@MatchPage)
                onNoDataBlock = AdapterNoDataBlock(this@MatchPage)
                keyWordsClick = BroadcastKeyWordsClick(this@MatchPage)
                valueSupplier = app.chat.DefaultValueSupplier.INSTANCE
            }
            val broadcastView = requireView().findViewById<BroadcastListView>(R.id.broadcastView)
            if (broadcastView != null) {
                // The adapter and both blocks are attached only when the layout contains the
                // broadcast view.
                broadcastView.setAdapter(broadcastAdapter as BroadcastAdapter?)
                broadcastView.setNoticeBlock(BroadcastNoticeBlock(broadcastView, this))
                broadcastView.setOnNoDataBlock(BroadcastNoDataBlock(broadcastView))
            }
        }

        // Male users get the call button outside lite mode and never the female container. Other
        // users get the female container, the earn-money button and the mission button outside
        // lite mode, and never the call button.
        if (LoginManager.SessionUtils.isMale()) {
            requireView().findViewById<FloatFabView>(R.id.callFabView).visibility = if (!AppConfigHolder.isLiteMode()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (!AppConfigHolder.isLiteMode()) {
                callFabEnabled = true
                // The listener is registered on OdinLayoutConfig only when the call button is
                // enabled.
                OdinLayoutConfig.addListener(CallFabListener(this))
            }
            requireView().findViewById<View>(R.id.femaleUserContainer).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.femaleUserContainer).visibility = if (!AppConfigHolder.isLiteMode()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (!AppConfigHolder.isLiteMode()) {
                femaleFabEnabled = true


                val earnMoneyFabView = requireView().findViewById<ImageView>(R.id.earnMoneyFabView)
                earnMoneyFabView?.let {
                    // Both buttons get their listener with the same 500 ms value used for the
                    // other clicks on this page.
                    it.setOnClickListener(EarnMoneyClickListener(it, true, it, 500L, this))
                }


                val missionFab = requireView().findViewById<ImageView>(R.id.missionFab)
                missionFab?.let {
                    it.setOnClickListener(MissionFabClickListener(it, true, it, 500L, this))
                }
            }
            requireView().findViewById<FloatFabView>(R.id.callFabView)?.isVisible = false
        }
    }

    /**
     * A new LED message restarts the broadcast only while the page is resumed, shown and has an
     * adapter.
     */
    override fun onLedBroadcastMessage(message: Default.LedBroadcastMessage) {
        if (broadcastAdapter != null && isResumed && isShown) {
            startBroadcast()
        }
    }

    /**
     * Mirrors onPause. Clearing isShown cancels a pending delayed float start, and the mission
     * animation, the broadcast and the bounces are stopped.
     */
    override fun onHide() {
        logd("onHide ->")
        isShown = false
        missionAnimator?.stop()
        val broadcast = view?.findViewById<BroadcastListView>(R.id.broadcastView)
        broadcast?.stop()
        stopAnimations()
    }

    override fun onPartyBroadcast(partyBroadcast: Group.PartyBroadcast) {

    }

    /** The home ad's observer; its click listener reaches the page through it. */
    abstract class AdStateObserver(val page: MatchPage) : Observer<AdsItem?>
}
