/*
 * Shows a pull-to-refresh, paged list of chats headed by a notice row, and gets its data from
 * ChatListViewModel. onViewCreated sets up the refresh layout and the recycler. It then observes
 * the chat list combined with the notice count and passes each pair to the controller, which
 * rebuilds its Epoxy models. createController wires item taps, long presses and the notice tap to
 * action objects built around this page, and onDestroyView clears them. handleChatAction asks
 * chatService for a choice, then pins or unpins the chat, or deletes it after the user confirms.
 */
package com.talnomex.android.surface.home.mailbox

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.R
import app.chat.ui.ChatListViewModel
import app.layout.time.TimeFormatter
import app.mailbox.coroutine.ChatStateAction
import app.mailbox.coroutine.MailBoxItemEpoxyModel
import app.mailbox.coroutine.MailboxChatAction
import app.mailbox.coroutine.MailboxNoticeAction
import app.mailbox.coroutine.MailboxNoticeEpoxyModel
import app.mailbox.coroutine.MailboxViewAction
import app.mailbox.coroutine.NicknameTopMapper
import app.mailbox.coroutine.RefreshLayoutAction
import app.util.combineLiveData
import app.util.createClassicsHeader
import app.util.showFailureDefault
import app.util.showToastDefault
import app.widget.dialog.ConfirmDialog
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talnomex.android.features.chat2.Chat2ListController
import common.util.dimen.dp
import app.net.ApiResult
import app.chat.session.messageTypeLabel
import app.chat.session.openUrlWithDefaults
import app.chat.session.requestWithDefaults
import app.resources.list.BaseFragment as BasePage
import app.config.AppConfigHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pub.fury.im.domain.entity.EChat

class MailboxPage : BasePage() {

    override val layoutId: Int get() = app.R.layout.fragment_mail_box2

    /**
     * Looked up from the current view on each read, so it is null before the view exists or after
     * it is destroyed; onViewCreated guards it with ?.let.
     */
    private val callRecordBtn: View?
        get() = view?.findViewById(com.talnomex.android.R.id.callRecordBtn)

    val viewModel: ChatListViewModel by viewModels()
    /**
     * Keeps the last list the observer delivered. The field outlives the view, so a recreated view
     * can show the old list before new data arrives.
     */
    var chats: List<EChat>? = null

    override fun onDestroyView() {
        (controller as Chat2ListController).apply {
            // The lambdas set in createController capture this page. buildModels calls them with
            // ?.invoke, so once they are nulled, clicks do nothing after the view is gone.
            onItemLongPressed = null
            onItemPressed = null
            onNoticeClick = null
        }
        super.onDestroyView()
    }

    override fun createRefreshFooter(): RefreshFooter {
        return ClassicsFooter(requireContext())
    }

    override fun createRefreshHeader(): RefreshHeader {
        return createClassicsHeader(requireContext())
    }


    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The success value is not used; an error is shown to the user.
        viewModel.loadMore {
            when (this) {
                is ApiResult.ApiSuccess -> {
                    value
                }
                is ApiResult.ApiError -> {
                    error.showFailureDefault()
                }
            }
            // Runs after either branch, so the load-more state ends whether the request succeeded
            // or failed.
            applyRefreshConfig { RefreshLayoutAction.INSTANCE.invoke(this) }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refresh {
            when (this) {
                is ApiResult.ApiSuccess -> {
                    value
                }
                is ApiResult.ApiError -> {
                    error.showFailureDefault()
                }
            }
            // Also runs after either branch, so the refresh header stops even when the refresh
            // failed.
            applyRefreshConfig { finishRefresh() }
        }
    }

    override fun createController(context: Context): EpoxyController {
        // Each callback builds a new action object around this page at the moment it fires.
        val controller: Chat2ListController = Controller(context)
        controller.onItemPressed = { MailboxChatAction(this).invoke(it) }
        controller.onItemLongPressed = { chat, view -> MailboxViewAction(this).invoke(chat, view) }
        controller.onNoticeClick = { MailboxNoticeAction(this).invoke() }
        return controller
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callRecordBtn?.let {
            it.setOnClickListener { _ ->
                // Block repeated taps until the delay below has passed
                it.isClickable = false
                CoroutineScope(Dispatchers.Main).launch {
                    chatService.openUrlWithDefaults("callRecord")
                }
                // Turns clicks back on 500 ms after the tap, whether or not openUrlWithDefaults
                // has returned by then.
                it.postDelayed({ it.isClickable = true }, 500)
            }
        }
        applyRefreshConfig {
            // Load more starts by itself near the end of the list, and over-scroll dragging is
            // turned off.
            setEnableAutoLoadMore(true)
            setEnableLoadMore(true)
            setEnableOverScrollDrag(false)
        }
        applyRecyclerConfig {
            // Adds 8 dp padding on the left, top and right, and none at the bottom.
            setPadding(8f.dp, 8f.dp, 8f.dp, 0)
            (this as? EpoxyRecyclerView)?.setItemSpacingDp(8)
        }

        // combineLiveData pairs the chat list with the new-notice count. Each pair updates chats
        // and is passed to setData, which rebuilds the models.
        viewModel.chats.combineLiveData(viewModel.newNoticeNum) { list, num -> Pair(list, num) }
            .observe(viewLifecycleOwner, Observer {
                chats = it.first
                (controller as Chat2ListController).setData(chats, it.second)
            })
        (controller as Chat2ListController).setData(chats, 0L)
        // Starts the first load with no callback, so nothing calls finishRefresh for this request.
        viewModel.refresh(null)
    }

    suspend fun handleChatAction(chat: EChat) {
        // NicknameTopMapper gets the opposite of isTop; an unpinned chat (isTop false) is passed
        // true. A reply of 1 pins, 2 unpins and 3 asks to delete; any other reply does nothing.
        when (chatService.requestWithDefaults<Int>("chatAction", builder = { NicknameTopMapper(chat, !chat.isTop).invoke(this) })) {
            1 -> {
                when (val res = viewModel.pinChat(chat)) {
                    is ApiResult.ApiSuccess -> {
                        res.value
                        showToastDefault("置顶成功")
                    }
                    is ApiResult.ApiError -> {
                        res.error.showFailureDefault()
                    }
                }
            }
            2 -> {
                when (val res = viewModel.unpinChat(chat)) {
                    is ApiResult.ApiSuccess -> {
                        res.value
                        showToastDefault("取消置顶")
                    }
                    is ApiResult.ApiError -> {
                        res.error.showFailureDefault()
                    }
                }
            }
            3 -> {
                // Waits 100 ms, then suspends until the confirm dialog returns. Only true deletes;
                // cancel or any other result does nothing.
                delay(100)
                when (ConfirmDialog.show(
                    getString(R.string.tip),
                    "是否要删除此聊天",
                    needCancelButton = true,
                    cancelable = true,
                    isShowSwitch = false, confirmButtonText = getString(R.string.confirm),
                    cancelButtonText = getString(R.string.button_cancel)
                )) {
                    true -> {
                        // Deletes by chatId, and ChatStateAction handles the result that the
                        // callback receives.
                        viewModel.deleteChat(chat.chatId) { ChatStateAction(this).invoke(it) }
                    }
                    else -> {}
                }
            }
        }
    }

    /** The long-press menu of [chat] (ShowLongPressedDialogContinuation holds its suspended state). */
    suspend fun showLongPressedDialog(chat: EChat?) {
        // A null chat is ignored, so no menu request is sent.
        if (chat != null) handleChatAction(chat)
    }

    companion object {
        /** The page's router, for the Java actions. */
        @JvmStatic
        fun getChatService(page: MailboxPage) = page.chatService
    }

    class Controller(context: Context) : Chat2ListController(context) {

        /**
         * Always adds the notice row first, then one row for each chat that passes the self check.
         */
        override fun buildModels(data: List<EChat>?, notice: Long?) {
            val noticeModel = MailboxNoticeEpoxyModel().apply {
                text("notice")
                // A null notice count shows as 0 unread.
                unreadCount((notice ?: 0L).toInt())
                onClickAction {
                    onNoticeClick?.invoke()
                }
            }
            add(noticeModel)
            data?.forEachIndexed { index, t ->
                val chat = t
                val targetUserId = chat.targetId
                val selfUserId = AppConfigHolder.DeviceUtils.selfUserId()
                // Skips a chat whose targetId equals the user's own id. If that id is unknown
                // (null), every chat is shown.
                if (selfUserId == null || targetUserId != selfUserId) {
                    val user = chat.peerUser()
                    MailBoxItemEpoxyModel().apply {
                        // Rows are keyed by list position. A skipped chat leaves a gap in the ids,
                        // and removing a chat shifts the ids of the chats after it.
                        id(index)
                        avatarUrl(user.avatar)
                        nickname(user.nickname)
                        // Uses the last message's type label. With no message, the text is set to
                        // blank only when lastActiveTime is 0; otherwise it is not set here.
                        chat.lastMessage?.let {
                            lastMsg(messageTypeLabel(it, context))
                        } ?: run {
                            if (chat.lastActiveTime() == 0L) {
                                lastMsg("")
                            }
                        }
                        // lastActiveTime is in seconds and is multiplied by 1000 for the
                        // formatter, so 60 becomes 60000 ms. A value of 0 shows no time.
                        timeStr(if (chat.lastActiveTime() == 0L) "" else TimeFormatter.format(chat.lastActiveTime() * 1000))
                        unreadCount(chat.unreadCount)
                        clickAction {
                            onItemPressed?.invoke(chat)
                        }
                        longClickAction { v ->
                            onItemLongPressed?.invoke(chat, v)
                        }
                    }.also { model ->
                        add(model)
                    }
                }
            }
        }
    }
}
