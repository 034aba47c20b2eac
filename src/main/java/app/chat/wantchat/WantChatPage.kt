/*
 * Shows a list of users with one say-hi button per row. The view model loads the list once and
 * keeps the ids already greeted. Any change to the list or to those ids rebuilds every row. A tap
 * asks MatchRequester for a location. The granted location and the tapped row's user then go to
 * WantChatLocationCoroutine, which runs in the fragment's scope.
 */
package app.chat.wantchat

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment2
import app.chat.NewVipUserApi
import app.chat.session.fetchWithRetry
import app.location.permission.MatchRequester
import app.net.ApiResult
import app.util.showFailureDefault
import com.talnomex.android.R
import kotlinx.coroutines.launch
import pub.fury.im.features.user.UserInfo

/**
 * "wantChat" (a guessed route, opened by a layout link): the newest VIP men (user/titan/latest_boy_vip),
 * each with a say-hi that sends the user's location along (WantChatLocationCoroutine); a sent row says so.
 */
class WantChatPage : BaseFragment2() {

    override val layoutId: Int get() = R.layout.page_want_chat

    val model: WantChatViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers call the same bind, so a change to either value redraws all rows, and no
        // updates arrive once the view is gone.
        model.users.observe(viewLifecycleOwner) { bind() }
        model.sent.observe(viewLifecycleOwner) { bind() }
        // The view model outlives the view, so a list already loaded is reused. A failed load
        // leaves users null, so the next view created tries again.
        if (model.users.value == null) model.load()
    }

    private fun bind() {
        val list = view?.findViewById<LinearLayout>(R.id.wantChatList) ?: return
        // Old rows are removed first; without this each bind would append a second copy of the
        // list.
        list.removeAllViews()
        val sent = model.sent.value.orEmpty()
        model.users.value.orEmpty().forEach { user ->
            val row = LayoutInflater.from(requireContext()).inflate(R.layout.item_want_chat, list, false)
            row.findViewById<TextView>(R.id.wantChatName).text = user.displayName()
            row.findViewById<Button>(R.id.wantChatSayHi).apply {
                // A greeted id shows the sent text on a disabled button, so the row cannot be
                // greeted again from here.
                val done = user.id in sent
                setText(if (done) R.string.want_chat_sent else R.string.want_chat_say_hi)
                isEnabled = !done
                // Each tap builds a new controller holding this row's user, so no state carries
                // over between taps.
                setOnClickListener { WantChatPageController(WantChatOwner(this@WantChatPage, requireContext()), user).sayHi() }
            }
            list.addView(row)
        }
    }
}

/** The want-chat list and the users said hi to. */
class WantChatViewModel : ViewModel() {
    val users = MutableLiveData<List<UserInfo>>()
    val sent = MutableLiveData<Set<Long>>(emptySet())

    fun load() {
        viewModelScope.launch {
            // fetchWithRetry supplies the sid. A success whose list is null shows an empty list,
            // while an error shows its failure and leaves users unset.
            when (val result = fetchWithRetry { sid: String -> NewVipUserApi.resolveApi().latestBoyVip(sid) }) {
                is ApiResult.ApiSuccess -> users.value = result.value.list.orEmpty()
                is ApiResult.ApiError -> result.failure.showFailureDefault()
            }
        }
    }

    fun markSent(id: Long) {
        // Assigns a new set so that observers fire. An id already present gives an equal set but
        // still triggers a rebind.
        sent.value = sent.value.orEmpty() + id
    }
}

/** The page a row's say-hi works in. */
class WantChatOwner(val fragment: WantChatPage, val context: Context)

/** One row's say-hi: asks for the location and sends it with the say-hi. */
class WantChatPageController(val owner: WantChatOwner, val item: UserInfo) {
    fun sayHi() {
        // The callback runs only with a location from MatchRequester, and only then does the
        // say-hi coroutine start.
        MatchRequester.requestMatch(owner.context, owner.context.getString(R.string.permission_location_match)) { location ->
            owner.fragment.launchInScope { WantChatLocationCoroutine(this@WantChatPageController, location).run() }
        }
    }
}
