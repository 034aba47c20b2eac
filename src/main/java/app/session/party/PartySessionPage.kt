/*
 * Runs the chat page for one party session on top of BaseSessionPage<PartyInfo>. It reads the
 * party and message id from its arguments and creates a PartySessionFragment that shares this
 * page's PartySessionViewModel. Toolbar buttons open router pages, some only after a
 * ChargeCoroutine succeeds. Party broadcasts are routed by type: ENTER goes to the VIP enter
 * queue, TOP to the pinned-message strip and GIFT to the gift strip, each strip being a
 * CachedScrollView fed by an adapter that exists only between onViewCreated and onDestroyView.
 * Outgoing text carries the users collected by mention(), and pinned text must pass
 * ChargeTextSender first. vipEnterQueue is lateinit and assigned in onViewCreated, so onPause,
 * onResume and ENTER broadcasts depend on the view having been created.
 */
package app.session.party

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.net.ApiResult
import app.chat.session.BaseSessionPage
import app.chat.session.openUrlWithDefaults
import app.chat.session.openWithHandlerDefaults
import app.chat.session.toUserInfo
import app.config.AppConfigHolder
import app.home.PageEventListener
import app.notice.NoticeViewModel
import app.payment.charge.ChargeCoroutine
import app.payment.charge.ChargeSource
import app.payment.charge.ChargeTextSender
import app.session.PartyViewModel
import app.util.dpToPx
import app.util.getProtoDisplayName
import app.util.gone
import app.util.launchOn
import app.util.newResult
import app.util.openGallery
import app.util.showFailureDefault
import app.util.showToastDefault
import app.util.visible
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.switchmaterial.SwitchMaterial
import com.talnomex.android.R
import com.talnomex.android.features.home.MainActivity
import com.talnomex.android.widget.party.CachedScrollView
import app.widget.job.GiftMessage
import app.widget.job.GiftMessageAdapter
import app.widget.job.PartyTopMessage
import app.widget.job.PartyTopMessageAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pb.Default
import pb.Group
import pb.User
import pub.fury.im.imsdk.impl.IMApiFailure
import pub.fury.im.imsdk.session.party.PartyInfo

/**
 * Registers itself with MainActivity as a PageEventListener on every onResume, but unregisters
 * only once, in onDestroyView.
 */
class PartySessionPage : BaseSessionPage<PartyInfo>(), PageEventListener {
    override val layoutId: Int = R.layout.fragment_party_chat
    /**
     * Scoped to this fragment; attachViewModel hands this same instance to the child
     * PartySessionFragment, so page and child share send and load state.
     */
    private val partySessionViewModel: PartySessionViewModel by viewModels()
    /**
     * Activity-scoped, so it outlives this page and also supplies the party message cache through
     * partyViewModel().
     */
    private val sessionViewModel: NoticeViewModel by activityViewModels()
    /**
     * Holds the SessionLoadJob started in onViewCreated so that onDestroyView can cancel it.
     */
    private var sessionJob: Job? = null
    /**
     * Stays -1 until onCreate reads "message_id"; Bundle.getLong returns 0, not -1, when that key
     * is missing. The value is passed to loadSessionDetail.
     */
    private var messageId: Long = -1
    /**
     * Mirrors the setTop switch. When true, the next text send is charged through ChargeTextSender
     * and is sent as a pinned message.
     */
    private var isTopMessage: Boolean = false
    /**
     * Non-null only from onViewCreated to onDestroyView; broadcasts that arrive outside that
     * window are ignored through the ?.let calls.
     */
    private var topAdapter: PartyTopMessageAdapter? = null
    private var giftAdapter: GiftMessageAdapter? = null
    private val atUserList = mutableListOf<User.UserInfo>()

    private lateinit var vipEnterQueue: VipEnterQueue
    /**
     * Resolved from the activity-scoped model on first use, which is in onDestroyViewPlaceholder.
     */
    private val messageCacheViewModel: PartyViewModel by lazy {
        sessionViewModel.partyViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each creation starts with no pending mentions.
        atUserList.clear()
        // requireArguments throws IllegalStateException when the fragment has no arguments bundle.
        messageId = requireArguments().getLong("message_id")
    }

    override fun getPartyInfoArgument(): PartyInfo {
        // The !! turns a missing "party" entry into a NullPointerException.
        return requireArguments().getParcelable<PartyInfo>("party")!!
    }

    override fun attachViewModel(fragment: Fragment) {
        // This cast throws ClassCastException for any fragment other than PartySessionFragment.
        fragment as PartySessionFragment
        fragment.partySessionViewModel = partySessionViewModel
    }

    override fun PartyInfo.getTitle(): String {
        return this.title
    }

    override fun PartyInfo.getSessionId(): Long {
        return this.id
    }

    override fun createFragment(session: PartyInfo): Fragment {
        val fragment = PartySessionFragment()
        // A new fragment's arguments are null, so a fresh Bundle is used. The child receives only
        // the party id, not the PartyInfo itself.
        val args = fragment.arguments ?: Bundle()
        args.putLong("party_id", getPartyId())
        fragment.arguments = args
        return fragment
    }

    override fun onPause() {
        view?.findViewById<CachedScrollView>(R.id.partyTopView)?.scrollEnabled = false
        view?.findViewById<CachedScrollView>(R.id.giftView)?.scrollEnabled = false
        // Pausing the queue stops entrance tickers from showing while the page is off screen;
        // onResume undoes it.
        vipEnterQueue.paused = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).addListener(this)
        // Broadcasts that arrive while the page is inactive are added to the adapters without a
        // redraw (see onBroadcastReceived), so both strips are refreshed here.
        view?.findViewById<CachedScrollView>(R.id.partyTopView)?.refresh()
        view?.findViewById<CachedScrollView>(R.id.giftView)?.refresh()

        // Re-show panels that still have content after resume
        val adapter = topAdapter
        // A strip is re-shown with its animation only if its adapter still holds content. The show
        // methods return early when the strip is already visible.
        if (adapter != null && adapter.hasValidItems()) {
            showPartyTopViewAnimated()
        }
        val gAdapter = giftAdapter
        if (gAdapter != null && gAdapter.hasItems()) {
            showGiftViewAnimated()
        }

        vipEnterQueue.paused = false

    }

    override fun initSendMessageButton() {
        view?.findViewById<Button>(R.id.sendMessage)?.let { sendBtn ->
            sendBtn.setOnClickListener {
                sendBtn.isClickable = false
                // The send runs in a new Main-dispatcher scope that is not tied to the view
                // lifecycle.
                CoroutineScope(Dispatchers.Main).launch {
                    sendInputText()
                }
                // The button becomes clickable again after 500 ms whether or not the send has
                // finished; this only debounces rapid taps.
                it.postDelayed({ sendBtn.isClickable = true }, 500L)
            }
        }
    }

    override fun initActions() {
        super.initActions()
        view?.findViewById<ImageView>(R.id.sendRedPacket)?.let { redPacketBtn ->
            redPacketBtn.setOnClickListener {
                redPacketBtn.isClickable = false
                CoroutineScope(Dispatchers.Main).launch {
                    val ctx = redPacketBtn.context
                    // The red-packet route opens only after this charge step returns ApiSuccess.
                    // On ApiError the failure is shown and nothing else happens.
                    val charge = ChargeCoroutine(ctx, router, ChargeSource.PARTY_RED_PACKET, ChargeSource.PARTY_RED_PACKET.toPayScene(), "").run()
                    when (charge) {
                        is ApiResult.ApiSuccess -> {
                            router.openWithHandlerDefaults("sendRedPacket") { obj ->
                                if (obj != null) {
                                    // A non-null result from the "sendRedPacket" page becomes a
                                    // RedPacketSendJob in the view scope; a null result (nothing
                                    // chosen) does nothing.
                                    launchInViewScope(RedPacketSendJob(obj))
                                }
                            }
                        }
                        is ApiResult.ApiError -> charge.error.showFailureDefault()
                    }
                }
                it.postDelayed({ redPacketBtn.isClickable = true }, 500L)
            }
        }
    }

    override fun updateSendButton(editable: Editable?) {
        // A null editable counts as empty. The isVisible and isGone checks call gone or visible
        // only when the state actually changes.
        if ((editable?.length ?: 0) == 0) {
            view?.findViewById<Button>(R.id.sendMessage)?.let { btn ->
                if (btn.isVisible) btn.gone(true)
            }
        } else {
            view?.findViewById<Button>(R.id.sendMessage)?.let { btn ->
                if (btn.isGone) btn.visible(true)
            }
        }
    }

    override fun onInputCleared() {

    }

    private fun showPartyTopViewAnimated() {
        val partyTopView = view?.findViewById<CachedScrollView>(R.id.partyTopView) ?: return
        // Returning when the strip is already visible keeps repeated broadcasts from restarting
        // the fade-in. Visibility is set at both animation start and end.
        if (partyTopView.isVisible) return
        // 应用进入动画
        YoYo.with(Techniques.FadeInDown)
            .repeat(0)
            .duration(200)
            .onStart { partyTopView.isVisible = true }
            .onEnd { partyTopView.isVisible = true }
            .playOn(partyTopView)
    }

    private fun showGiftViewAnimated() {
        val giftView = view?.findViewById<CachedScrollView>(R.id.giftView) ?: return
        // Same guard as the top strip, using a right-side fade for the gift strip.
        if (giftView.isVisible) return
        // 应用进入动画（从右侧滑入）
        YoYo.with(Techniques.FadeInRight)
            .repeat(0)
            .duration(200)
            .onStart { giftView.isVisible = true }
            .onEnd { giftView.isVisible = true }
            .playOn(giftView)
    }

    override fun onDestroyView() {
        // The adapters are dropped first so that broadcasts arriving during teardown fall into the
        // ?.let no-op path.
        giftAdapter = null
        topAdapter = null
        view?.findViewById<CachedScrollView>(R.id.partyTopView)?.scrollEnabled = false
        view?.findViewById<CachedScrollView>(R.id.partyTopView)?.adapter = null

        view?.findViewById<CachedScrollView>(R.id.giftView)?.scrollEnabled = false
        view?.findViewById<CachedScrollView>(R.id.giftView)?.adapter = null
        // Cancels the session loader launched in onViewCreated. The messages observer needs no
        // cleanup because it is bound to viewLifecycleOwner.
        sessionJob?.cancel()
        pendingSession = null
        (activity as MainActivity).removeListener(this)
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SwitchMaterial>(R.id.setTop).setOnCheckedChangeListener { _, b ->
            isTopMessage = b
            if (isTopMessage) {
                view.findViewById<EditText>(R.id.editMessage).hint =
                    getString(R.string.sick_coin_input_hint, AppConfigHolder.permissions?.permissionInfo?.amount ?: 20)
            } else {
                view.findViewById<EditText>(R.id.editMessage).hint =
                    getString(R.string.sick_input_hint)
            }
        }
        view.findViewById<EditText>(R.id.editMessage).addTextChangedListener(MentionTextWatcher { mentionValue ->
            if (mentionValue.changed == " ") {
                val reversedText = mentionValue.source.toString().substring(0, mentionValue.cursor.start)
                if (reversedText.isNotEmpty()) {
                    var postIndex = -1
                    // This scans the whole prefix and keeps overwriting postIndex, so it ends on
                    // the last '@' before the cursor.
                    for (index in reversedText.indices) {
                        if (reversedText[index] == '@') {
                            postIndex = index
                        }
                    }
                    if (postIndex != -1) {
                        val atString = reversedText.substring(postIndex)
                        var atUser: User.UserInfo? = null
                        // The first pending user whose "@displayName" equals the fragment wins,
                        // then the loop breaks.
                        for (user in atUserList) {
                            if (atString == "@${user.getProtoDisplayName()}") {
                                atUser = user
                                view.findViewById<EditText>(R.id.editMessage)?.let { inputEdit ->
                                    val nextText = mentionValue.content.replaceRange(postIndex, reversedText.length, "")
                                    inputEdit.setText(nextText)
                                    inputEdit.setSelection(postIndex)
                                }
                                break
                            }
                        }
                        if (atUser != null) {
                            // The removal happens after the loop, so the list is never changed
                            // while it is being iterated.
                            atUserList.remove(atUser)
                        }
                    }
                }
            }
        })
        view.findViewById<Button>(R.id.rank)?.let { rankBtn ->
            rankBtn.setOnClickListener {
                rankBtn.isClickable = false
                CoroutineScope(Dispatchers.Main).launch {
                    // A non-null selection from the rank list is handed to ViewCreatedUserJob on
                    // this page's scope.
                    router.openWithHandlerDefaults("rankListContainer", mapOf("partyId" to getPartyId())) {
                        if (it != null) {
                            this@PartySessionPage.launchOn {
                                ViewCreatedUserJob(this@PartySessionPage, it).invokeSuspend(this)
                            }
                        }
                    }
                }
                it.postDelayed({ rankBtn.isClickable = true }, 500L)
            }
        }
        view.findViewById<Button>(R.id.member)?.let { memberBtn ->
            memberBtn.setOnClickListener {
                memberBtn.isClickable = false
                CoroutineScope(Dispatchers.Main).launch {
                    router.openWithHandlerDefaults("memberContainer", mapOf("partyId" to getPartyId())) {
                        // Choosing a member goes straight to the gift page with that user
                        // preselected. The float gift button opens the same page without a user.
                        if (it != null) router.openUrlWithDefaults("partyGift", mapOf("userInfo" to it, "partyId" to getPartyId()))
                    }
                }
                it.postDelayed({ memberBtn.isClickable = true }, 500L)
            }
        }
        // This lookup has no null-safe call, so the layout must contain floatGiftButton.
        view.findViewById<Button>(R.id.floatGiftButton).visibility =
            if (AppConfigHolder.isFloatGiftHidden()) View.GONE else View.VISIBLE
        view.findViewById<Button>(R.id.floatGiftButton)?.let { giftBtn ->
            giftBtn.setOnClickListener {
                giftBtn.isClickable = false
                CoroutineScope(Dispatchers.Main).launch {
                    router.openUrlWithDefaults("partyGift", mapOf("partyId" to getPartyId()))
                }
                it.postDelayed({ giftBtn.isClickable = true }, 500L)
            }
        }
        launchInViewScope {
            // Runs in the view scope and passes viewLifecycleOwner, so loading is bound to this
            // view instance.
            partySessionViewModel.loadSessionDetail(this@PartySessionPage.viewLifecycleOwner, getSessionInfo(), sessionViewModel, messageId)
        }
        topAdapter = PartyTopMessageAdapter().apply {
            // Both strips use PageItemListener and differ only by the first argument: 0 here, 1
            // for the gift adapter.
            listener = PageItemListener(0, this@PartySessionPage)
        }
        view.findViewById<CachedScrollView>(R.id.partyTopView).apply {
            adapter = topAdapter
        }

        giftAdapter = GiftMessageAdapter().apply {
            listener = PageItemListener(1, this@PartySessionPage)
        }
        // 设置条目高度（像素值）
        view.findViewById<CachedScrollView>(R.id.giftView).apply {
            // Each gift row is 72dp, converted to pixels before it is given to the scroll view.
            setScrollHeight(dpToPx(72))
            adapter = giftAdapter
        }

        vipEnterQueue = VipEnterQueue()
        // The queue is rebuilt with each new view, so its ticker always points at the current
        // layout's enterTicker.
        vipEnterQueue.onShow = EnterTicker(view.findViewById(R.id.enterTicker))

        sessionJob = launchInViewScope(SessionLoadJob(this@PartySessionPage))
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed, even
        // though the fragment itself lives on.
        partySessionViewModel.messagesLiveData.observe(this@PartySessionPage.viewLifecycleOwner, MessageCacheObserver(this@PartySessionPage))
    }

    /** [user] is mentioned: "@name " goes into the input, and the next text sent names the user. */
    fun mention(user: User.UserInfo) {
        // Duplicates are kept: mentioning the same user twice adds two entries, and that user's id
        // appears twice in the next send.
        atUserList += user
        view?.findViewById<EditText>(R.id.editMessage)?.append("@${user.getProtoDisplayName()} ")
    }

    override fun onSendTextMessage(textContent: String) {
        // The switch state is captured now, so toggling it while the charge is pending does not
        // change how this text is sent.
        val isTop = isTopMessage
        if (isTop) {
            launchInViewScope { ctx ->
                val charge = ChargeTextSender.send(ctx, router)
                when (charge) {
                    is ApiResult.ApiSuccess -> sendPartyText(textContent, isTop)
                    is ApiResult.ApiError -> {
                        // When the charge fails, the text is put back into the input so that it is
                        // not lost.
                        view?.findViewById<EditText>(R.id.editMessage)?.setText(textContent)
                        charge.error.showFailureDefault()
                    }
                }
            }
        } else {
            sendPartyText(textContent, isTop)
        }

    }

    override fun onSendVoiceMessage(context: Context, audioFilePath: String, duration: Long) {
        super.onSendVoiceMessage(context, audioFilePath, duration)
        launchInViewScope {
            // The voice send goes through the shared view model after the base class has handled
            // the message. On success the message list is refreshed; on error the failure is
            // shown.
            val result = partySessionViewModel.sendRequest(PartyVoiceSendJob(partySessionViewModel, context, audioFilePath, currentAccount = null, duration))
            when (result) {
                is ApiResult.ApiSuccess -> {
                    refreshMessagesAfterSend()
                }
                is ApiResult.ApiError -> {
                    result.error.showFailureDefault()
                }
            }
        }
    }

    override suspend fun onImageSelected(context: Context, imagePath: String) {
        // Although suspend, this launches the send in the view scope and returns without waiting
        // for it.
        launchInViewScope {
            val result = partySessionViewModel.sendRequest(PartyImageSendJob(partySessionViewModel, context, imagePath, currentAccount = null))

            when (result) {
                is ApiResult.ApiSuccess -> {
                    refreshMessagesAfterSend()
                }
                is ApiResult.ApiError -> {
                    result.error.showFailureDefault()
                }
            }
        }
    }

    override fun onBroadcastReceived(broadcast: Group.PartyBroadcast?) {
        // Null broadcasts and broadcast types other than ENTER, TOP and GIFT are ignored, because
        // the when has no else branch.
        if (broadcast == null) {
            return
        }
        when (broadcast.broadcastType) {
            Group.PartyBroadcastType.ENTER -> {
                vipEnterQueue.add(broadcast)
            }
            Group.PartyBroadcastType.TOP -> {
                topAdapter?.let { adapter ->
                    val userInfo = broadcast.userInfo.toUserInfo()
                    adapter.addMessage(
                        PartyTopMessage(
                            uid = userInfo.userId.toString(),
                            name = userInfo.displayName() ?: "",
                            isAdmin = userInfo.isAdmin,
                            isMonitorAdmin = userInfo.isMonitorAdmin,
                            time = broadcast.broadcastTime,
                            message = broadcast.topContent ?: ""
                        )
                    )
                }
                // The message is stored even when the page is inactive; only the redraw and
                // animation wait for onResume.
                if (!isPageActive()) {
                    return
                }
                view?.findViewById<CachedScrollView>(R.id.partyTopView)?.refresh()
                showPartyTopViewAnimated()
            }
            Group.PartyBroadcastType.GIFT -> {
                giftAdapter?.let { adapter ->
                    val sender = broadcast.userInfo.toUserInfo()
                    val receiver = broadcast.giftReceiverInfo.toUserInfo()
                    adapter.addMessage(
                        GiftMessage(
                            senderId = sender.userId.toString(),
                            senderName = sender.displayName() ?: "",
                            receiverName = receiver.nickname ?: "",
                            giftCount = broadcast.giftNum.toInt(),
                            giftSn = broadcast.giftSn
                        )
                    )
                }
                // The gift strip follows the same rule as TOP: it stores the gift now and draws it
                // only while the page is active.
                if (!isPageActive()) {
                    return
                }
                view?.findViewById<CachedScrollView>(R.id.giftView)?.refresh()
                showGiftViewAnimated()
            }
        }
    }

    override fun onDestroyViewPlaceholder() {
        // Trims the activity-level message cache for this party when the view placeholder is torn
        // down.
        messageCacheViewModel.shrinkPartyMessageCache(getPartyId())
    }

    override fun onSessionChanged(session: PartyInfo) {
        // Each call attaches a new SessionObserver and session-change callback and starts a fresh
        // detail refresh in the view scope.
        partySessionViewModel.sessionLiveData.observe(viewLifecycleOwner, SessionObserver(this))
        partySessionViewModel.setSessionChangeListener(SessionChangedCallback(this))
        launchInViewScope(RefreshSessionDetailCoroutine(this))
    }

    override fun onSendPhotoClick() {
        launchInViewScope { ctx ->
            val charge = ChargeCoroutine(ctx, router, ChargeSource.PARTY_IMAGE, ChargeSource.PARTY_IMAGE.toPayScene(), "").run()
            when (charge) {
                is ApiResult.ApiSuccess -> {
                    router.openGallery(
                        this@PartySessionPage.context
                    ) { imagePathList ->
                        launchOn {
                            PhotoSendJob(this@PartySessionPage, imagePathList).invokeSuspend(this)
                        }
                    }
                }
                is ApiResult.ApiError -> {
                    charge.error.showFailureDefault()
                }
            }
        }
    }

    override fun onLedBroadcast(message: Default.LedBroadcastMessage) {
        // LED broadcasts are not shown on this page.
    }

    private fun sendPartyText(text: String, top: Boolean) {
        // toList snapshots the mentions, so users added while the request is in flight are not
        // cleared by this send's success.
        val sentUsers = atUserList.toList()
        val atUserIds = sentUsers.map { it.userId }
        val onResult: (ApiResult<Group.PartyMessageSendResponse>) -> Unit = {
            if (it is ApiResult.ApiSuccess) {
                // Sent mentions are cleared only on success, so a failed send keeps them for a retry
                // along with the restored text.
                sentUsers.forEach { user -> atUserList.remove(user) }
                refreshMessagesAfterSend()
            }
            if (it is ApiResult.ApiError) {
                val error = it.error
                // Only an IMApiFailure with code 60041 shows the extra toast. Every error also
                // restores the text with the cursor at its end.
                if (error is IMApiFailure && error.code == 60041) {
                    showToastDefault("金币不足，请稍后再试")
                }
                view?.findViewById<EditText>(R.id.editMessage)?.let { editMessage ->
                    editMessage.setText(text)
                    editMessage.setSelection(text.length)
                }

            }
            if (top) {
                // For pinned sends, a party refresh runs after both success and failure.
                launchInViewScope(PartyRefreshCoroutine())
            }
        }
        // Empty content is reported straight to the callback without a request
        if (text.isEmpty()) {
            onResult(newResult())
        } else {
            // Launched in GlobalScope on Main, so the send continues after the view is gone;
            // onResult reaches the view only through view?. lookups.
            GlobalScope.launch(Dispatchers.Main, block = PartySendTextJob(partySessionViewModel, text, top, atUserIds, onResult))
        }
    }

    companion object {
    }
}
