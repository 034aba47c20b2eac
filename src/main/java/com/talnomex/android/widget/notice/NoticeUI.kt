/*
 * Shows a top bar with an incoming chat message. It serves as the Source for
 * ThrottleClickListener, so a tap acts on the message currently on show. show sets the message,
 * fills in the text and slides the bar in. playHide slides it out and, only once that animation
 * ends, hides the bar and clears the message.
 */
package com.talnomex.android.widget.notice

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.talnomex.android.widget.click.ThrottleClickListener
import pb.Conversation

/** The bar at the top that shows a new chat message: sender and a line of text. */
class NoticeUI @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), ThrottleClickListener.Source<Conversation.ChatMessage> {

    private val text = TextView(context).apply {
        gravity = Gravity.CENTER_VERTICAL
        // Padding is given in raw pixels, not dp.
        setPadding(32, 24, 32, 24)
        maxLines = 2
    }

    /** The message on show. */
    var message: Conversation.ChatMessage? = null
        private set

    init {
        addView(text, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // Hidden until show is called.
        visibility = View.GONE
    }

    /**
     * Returns null once playHide has finished, so ThrottleClickListener runs nothing for a tap
     * then.
     */
    override fun current(): Conversation.ChatMessage? = message

    /** Shows [chatMessage], sliding in. */
    fun show(chatMessage: Conversation.ChatMessage, body: CharSequence): YoYo.YoYoString {
        message = chatMessage
        // The comment field wins when it is not empty; otherwise the nickname is used, and if both
        // are empty only the body is shown.
        val name = chatMessage.user.comment.ifEmpty { chatMessage.user.nickname }
        text.text = if (name.isEmpty()) body else "$name: $body"
        visibility = View.VISIBLE
        // The returned YoYoString lets the caller stop the animation.
        return YoYo.with(Techniques.SlideInDown).duration(300L).playOn(this)
    }

    /** Slides the bar out and hides it. */
    fun playHide(): YoYo.YoYoString =
        YoYo.with(Techniques.SlideOutUp).duration(300L).onEnd {
            visibility = View.GONE
            message = null
        }.playOn(this)
}
