package app.session.party

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.getProtoDisplayName
import kotlinx.coroutines.launch
import pb.User
import kotlin.jvm.internal.Ref

/** The party session page's message list, under the name that page creates it by. */
typealias PartySessionFragment = PartyMsgListPage

/**
 * The message list of a party session (argument "party_id"). It follows the newest message while
 * the user is near the bottom (within 3 items), and a long press on a sender's avatar
 * ([onAvatarLongPressed]) offers the @ mention, the user and the member actions.
 */
open class PartyMsgListPage : Fragment() {
    /** Set by the party session page before the list is shown. */
    var partySessionViewModel: PartySessionViewModel? = null

    private var recyclerView: RecyclerView? = null
    private val nearBottom = Ref.BooleanRef().apply { element = true }

    /** The party's messages, supplied by the session's message feed. */
    var adapter: RecyclerView.Adapter<*>? = null
        set(value) {
            field?.unregisterAdapterDataObserver(followNewest)
            field = value
            value?.registerAdapterDataObserver(followNewest)
            recyclerView?.adapter = value
        }

    private val followNewest = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            val count = adapter?.itemCount ?: 0
            if (nearBottom.element && count > 0) recyclerView?.scrollToPosition(count - 1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context).apply { stackFromEnd = true }
            adapter = this@PartyMsgListPage.adapter
            val checker = ScrollEdgeChecker(this@PartyMsgListPage, nearBottom)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = checker(recyclerView)
            })
            recyclerView = this
        }

    override fun onDestroyView() {
        recyclerView?.adapter = null
        recyclerView = null
        super.onDestroyView()
    }

    /** The avatar of [user] was long-pressed: @ the user in the party's input, user action, or party member action. */
    fun onAvatarLongPressed(user: User.UserInfo) {
        val context = context ?: return
        val userId = user.userId
        AlertDialog.Builder(context)
            .setItems(arrayOf(getString(com.talnomex.android.R.string.party_mention, user.getProtoDisplayName()),
                getString(com.talnomex.android.R.string.party_user_action), getString(com.talnomex.android.R.string.party_member_action))) { _, which ->
                if (which == 0) (parentFragment as? PartySessionPage)?.mention(user)
                else viewLifecycleOwner.lifecycleScope.launch {
                    if (which == 1) AvatarMenuClickCoroutine(this@PartyMsgListPage, userId)()
                    else AvatarMenuClickRetryCoroutine(this@PartyMsgListPage, userId)()
                }
            }
            .show()
    }

    companion object {
        /** The text of the page's loading dialog (also its key). */
        @JvmStatic
        fun loadingText(page: PartyMsgListPage): String = page.getString(com.talnomex.android.R.string.party_loading)

        @JvmStatic
        fun partyId(page: PartyMsgListPage): Long = page.partySessionViewModel?.partyId?.takeIf { it != 0L }
            ?: page.requireArguments().getLong("party_id")

        @JvmStatic
        fun messageAdapter(page: PartyMsgListPage): RecyclerView.Adapter<*>? = page.recyclerView?.adapter
    }
}
