/*
 * Builds one chat message row and the handlers its taps reach. MessageRow creates its views once
 * in init; the list adapter calls bind for every message it shows, and bind turns the protobuf
 * message into an EMessage, picks the row's text, and sets fresh listeners. Those listeners pass
 * the message to action classes that forward to the two hosts of MessageRowHosts. MessageRowHosts
 * builds its hosts lazily, once per fragment, and fills their handlers with calls on the
 * fragment's router, the clipboard, or a launched WeChat exchange request.
 */
package app.chat.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.session2.exchange.requestWxExchange
import app.layout.PreferenceStore
import app.util.AppUtils
import com.bumptech.glide.Glide
import com.talnomex.android.R
import com.talnomex.android.features.session.party.RedPacketInfo
import imkit.ext.toEMessage
import imkit.ext.toUserInfo
import pb.Conversation
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.domain.entity.EUser

/**
 * One message of a chat session's list: the sender's avatar beside the text (or the card of a red
 * packet, an info card, a WeChat exchange), an image message's picture, and under an exchanged
 * WeChat id the button that copies it. Own messages stand on the other side.
 */
class MessageRow(context: Context) : LinearLayout(context) {
    val text = TextView(context)
    val avatar = ImageView(context)
    val image = ImageView(context)
    val copy = TextView(context).apply { setText(R.string.chatrows_copy) }

    init {
        // Sizes are in dp scaled by density. At density 2.0, pad is 24 px, the vertical padding is
        // 12 px and the avatar is 72 px square.
        val density = resources.displayMetrics.density
        val pad = (12 * density).toInt()
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(pad, pad / 2, pad, pad / 2)
        addView(avatar, LayoutParams((36 * density).toInt(), (36 * density).toInt()))
        // The column gets width 0 and weight 1, so it fills whatever width the fixed avatar
        // leaves.
        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(pad / 2, 0, pad / 2, 0)
            addView(text)
            addView(image, LayoutParams((120 * density).toInt(), (120 * density).toInt()))
            addView(copy)
        }, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }

    /** Shows [message] and hands its taps to [hosts]. */
    fun bind(message: Conversation.ChatMessage, hosts: MessageRowHosts) {
        // The handlers receive this converted entity, not the protobuf message.
        val entity = message.toEMessage()
        val mine = message.isMe
        val content = message.content
        // Non-null only for a WeChat exchange message that carries text. An exchange message with
        // empty text gets null here, so it shows the "asks" string, its text is tappable, and the
        // copy button stays hidden.
        val wxid = content.text.takeIf { message.type == Conversation.ChatMessageType.CMT_ExchangeWechat && it.isNotEmpty() }
        // RTL mirrors the row's horizontal order, which puts an own message's avatar on the other
        // side.
        layoutDirection = if (mine) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        text.gravity = if (mine) Gravity.END else Gravity.START
        // A red packet or info card in the content wins over the message type.
        text.text = when {
            content.hasRedPacket() -> context.getString(R.string.party_red_packet, content.redPacket.blessing)
            content.hasInfoCard() -> context.getString(R.string.chatrows_info_card)
            else -> when (message.type) {
                Conversation.ChatMessageType.CMT_Text -> content.text
                Conversation.ChatMessageType.CMT_Image -> context.getString(R.string.chatrows_image)
                Conversation.ChatMessageType.CMT_Gift -> context.getString(R.string.chatrows_gift, content.gift.giftNum)
                Conversation.ChatMessageType.CMT_Call -> context.getString(R.string.chatrows_call)
                Conversation.ChatMessageType.CMT_ExchangeWechat ->
                    if (wxid != null) context.getString(R.string.chatrows_wechat_id, wxid) else context.getString(R.string.chatrows_wechat_asks)
                Conversation.ChatMessageType.CMT_ExchangeWechatGuide -> context.getString(R.string.chatrows_wechat_guide)
                else -> ""
            }
        }
        val avatarUrl = entity.sender.avatarUrl
        // Rows are recycled, so clearing the drawable keeps a previous message's avatar from
        // staying on a row whose sender has no URL.
        if (avatarUrl.isNotEmpty()) Glide.with(avatar).load(avatarUrl).into(avatar) else avatar.setImageDrawable(null)
        avatar.setOnClickListener {
            if (content.hasRedPacket()) ChatItemProfileClick(content.redPacket, mine, hosts.items, entity).invoke()
            else MessageAvatarAction(mine, hosts.session, entity).invoke(it)
        }
        val isImage = message.type == Conversation.ChatMessageType.CMT_Image
        image.visibility = if (isImage) View.VISIBLE else View.GONE
        if (isImage) Glide.with(image).load(content.imageUrl).into(image)
        image.setOnClickListener { MessageImageAction(mine, hosts.session, entity).invoke(it) }
        // A listener is chosen on every bind. Passing null for a plain message drops the listener
        // a recycled row may still hold.
        text.setOnClickListener(when {
            content.hasRedPacket() -> View.OnClickListener { RedPacketCardClick(content.redPacket, mine, hosts.items, entity).invoke(it) }
            content.hasInfoCard() -> View.OnClickListener { InfoCardClick(content.infoCard, hosts.items, entity).invoke() }
            wxid == null && (message.type == Conversation.ChatMessageType.CMT_ExchangeWechat || message.type == Conversation.ChatMessageType.CMT_ExchangeWechatGuide) ->
                View.OnClickListener { WechatExchangeClick(mine, hosts.items, entity).invoke(it) }
            else -> null
        })
        // setOnClickListener(null) leaves clickable as it was, so this resets it to match whether
        // a listener is set.
        text.isClickable = text.hasOnClickListeners()
        copy.visibility = if (wxid != null) View.VISIBLE else View.GONE
        // The listener is set even while the button is hidden; it captures this bind's wxid.
        copy.setOnClickListener { CopyWechatIdClick(wxid, mine, hosts.items, entity).invoke(it) }
        // Returning true consumes the long press.
        setOnLongClickListener {
            LongPressMessageAction(mine, hosts.session, entity).invoke()
            true
        }
    }
}

/**
 * What a chat session's message rows hand their taps to: [session] (avatar, image, long press) and
 * [items] (the cards). A user's avatar, an image, a red packet's sender and an info card open the
 * sender's page; a red packet card opens its grab pop-up; a WeChat exchange asked for (or its guide)
 * asks the server to exchange ids; a long press copies a text message's text.
 */
class MessageRowHosts(private val fragment: ChatMsgListFragment) {

    /**
     * Built on first use. The user id comes from the last signed-in uid, or 0 when there is none.
     */
    val session: ChatSessionHost by lazy {
        ChatSessionHost(PreferenceStore.getLastUid() ?: 0L).apply {
            // The casts throw if a handler receives another type in its second argument.
            clickHandler = { _, user -> openUser(user as EUser) }
            longPressHandler = { _, message -> copyText((message as EMessage).content.text) }
        }
    }

    /**
     * requireContext throws if the fragment is not attached when a row first touches this host.
     */
    val items: ChatItemHost by lazy {
        ChatItemHost(fragment.requireContext()).apply {
            profileHandler = { _, message -> openUser(sender(message)) }
            infoCardHandler = { _, message -> openUser(sender(message)) }
            viewClickHandler = { _, message ->
                val packet = (message as EMessage).content.redPacket
                fragment.router.openUrl("grabRedPacket", mapOf(
                    "red_packet_info" to RedPacketInfo(packet.id, packet.blessing),
                    "user_info" to message.sender.toUserInfo()))
            }
            exchangeWechatHandler = { _, message -> askWxExchange(message as EMessage) }
            exchangeWechatGuideHandler = { _, message -> askWxExchange(message as EMessage) }
        }
    }

    private fun sender(message: Any?): EUser = with(AppUtils) { (message as EMessage).sendUser() }

    private fun openUser(user: EUser) {
        fragment.router.openUrl("user", mapOf("userInfo" to user.toUserInfo()))
    }

    private fun askWxExchange(message: EMessage) {
        // The peer is the chat's other user. The request runs in the fragment's launched task, so
        // the tap does not wait for it.
        val peer = with(AppUtils) { message.remoteUser() }
        fragment.launchTask { requestWxExchange(fragment.router, peer.id, message.chatId) }
    }

    private fun copyText(text: String) {
        // With empty text nothing is copied and no toast shows.
        if (text.isEmpty()) return
        // With no context or no clipboard service, the copy is skipped without a message.
        val clipboard = fragment.context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("message", text))
        AppUtils.showToastResource(R.string.copy_success, false, 2)
    }
}
