package app.layout

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.router.Router2

/** A clickable stretch of text in [color], not underlined, that runs [onClick]. */
class TermsSpan(private val color: Int, private val onClick: (View) -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) = onClick.invoke(widget)

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}

/** Opens the user agreement ([term]) or, when [isPrivacy], the privacy policy on the web page; without a router, in a browser. */
@Suppress("UNUSED_PARAMETER")
fun openAgreementPage(
    context: Context, color: Int, router: Router2?, term: String, privacy: String, text: String, isPrivacy: Boolean
) {
    val url = if (isPrivacy) privacy else term
    if (router != null) {
        router.openUrl(url, mapOf("debug" to false))
    } else {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
