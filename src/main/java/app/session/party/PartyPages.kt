/*
 * Builds a party's dialog pages: a list of users that closes with the user whose row was tapped,
 * and a form for sending a red packet. For the list, onCreateView makes an empty padded vertical
 * layout, then onViewCreated runs the subclass's suspend load() in a task and adds one text row
 * per pair it returns. The two list subclasses each fetch from PartyApi through fetchWithRetry and
 * turn the answer into (user, row text) pairs, passing a failure on unchanged. The form checks its
 * numbers before closing with a RedPacketDraft.
 */
package app.session.party

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.chat.session.fetchWithRetry
import app.net.ApiResult
import app.util.AppUtils
import core.ui.dialog.BaseDialogFragment
import pub.fury.im.features.user.UserInfo

/** A party's users from the server, one row each; a tap closes the list with that user ([UserInfo]). Argument "partyId". */
abstract class PartyUserListDialog : BaseDialogFragment() {
    /**
     * A missing or non-numeric "partyId" argument gives 0; the Number cast accepts an Int or a
     * Long.
     */
    protected val partyId: Long get() = (arguments?.get("partyId") as? Number)?.toLong() ?: 0L

    /** The rows: each user and the text of the row. */
    abstract suspend fun load(): ApiResult<List<Pair<UserInfo, String>>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // 16 dp in pixels; for example, a density of 2.0 gives 32 px.
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This cast holds only while onCreateView returns the LinearLayout above.
        val list = view as LinearLayout
        launchTask {
            // On failure no rows are added and the default failure message shows; an empty success
            // leaves the list blank.
            when (val rows = load()) {
                is ApiResult.Success -> for ((user, text) in rows.value) list.addView(TextView(list.context).apply {
                    this.text = text
                    // These are raw pixels, not dp.
                    setPadding(0, 12, 0, 12)
                    setOnClickListener { getRouter().close(this@PartyUserListDialog, user) }
                })
                is ApiResult.Failure -> AppUtils.showFailureDefault(rows.failure)
            }
        }
    }
}

/** "rankListContainer": the party's wealth ranking, best first. */
class PartyRankListDialog : PartyUserListDialog() {
    /**
     * Asks for the top 10 by "wealth". Items without userInfo are dropped, and each row reads
     * "name  value", with two spaces.
     */
    override suspend fun load(): ApiResult<List<Pair<UserInfo, String>>> =
        when (val r = fetchWithRetry { sid -> PartyApi.getApi().getTopList(sid, partyId, "wealth", 10) }) {
            is ApiResult.Success -> ApiResult.ApiSuccess(r.value.list.orEmpty().mapNotNull { item ->
                item.userInfo?.let { it to "${it.displayName()}  ${item.value}" }
            })
            is ApiResult.Failure -> r
        }
}

/** "memberContainer": the party's members, of either sex, first page. */
class PartyMemberListDialog : PartyUserListDialog() {
    /**
     * A member with a null display name gets an empty row.
     */
    override suspend fun load(): ApiResult<List<Pair<UserInfo, String>>> =
        when (val r = fetchWithRetry { sid -> PartyApi.getApi().getPartyMembers(sid, 0, partyId, 1) }) {
            is ApiResult.Success -> ApiResult.ApiSuccess(r.value.list.orEmpty().map { it to (it.displayName() ?: "") })
            is ApiResult.Failure -> r
        }
}

/** "sendRedPacket": how many shares, how many diamonds in all, a blessing; sending closes it with the [RedPacketDraft]. */
class SendRedPacketDialog : BaseDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // The hint is a string resource id; number fields accept digits only.
        fun field(hint: Int, number: Boolean) = EditText(context).apply {
            setHint(hint)
            if (number) inputType = InputType.TYPE_CLASS_NUMBER
        }
        val count = field(com.talnomex.android.R.string.red_packet_count, true)
        val diamonds = field(com.talnomex.android.R.string.red_packet_diamonds, true)
        val blessing = field(com.talnomex.android.R.string.red_packet_blessing, false)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(count)
            addView(diamonds)
            addView(blessing)
            addView(Button(context).apply {
                setText(com.talnomex.android.R.string.red_packet_send)
                setOnClickListener {
                    // Empty or overflowing input, such as "99999999999", becomes 0 and so fails
                    // the check below.
                    val n = count.text.toString().toIntOrNull() ?: 0
                    val d = diamonds.text.toString().toIntOrNull() ?: 0
                    // every share holds at least one diamond
                    if (n <= 0 || d < n) {
                        // For example, 5 shares with 3 diamonds shows this toast and leaves the
                        // form open.
                        AppUtils.toast(context, getString(com.talnomex.android.R.string.red_packet_invalid))
                        return@setOnClickListener
                    }
                    // A blank blessing is replaced by the default blessing string before the draft
                    // is returned.
                    getRouter().close(this@SendRedPacketDialog, RedPacketDraft(n, d, blessing.text.toString().ifBlank { getString(com.talnomex.android.R.string.red_packet_default_blessing) }))
                }
            })
        }
    }
}
