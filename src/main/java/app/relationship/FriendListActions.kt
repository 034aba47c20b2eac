package app.relationship

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.chat.model.ChatSource
import app.location.permission.MatchRequester
import app.match.RefreshLayoutConfigurer
import app.resources.list.BaseFragment
import app.router.Router2
import app.util.checkAuthAndRunWithDefaults
import app.util.openChatWithUser
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import pub.fury.im.features.user.UserInfo

/** The refresh set-up of the relation lists: load more, also automatically at the end. */
val ConfigSource: SmartRefreshLayout.() -> Unit = { RefreshLayoutConfigurer.INSTANCE.invoke(this) }

typealias FriendListViewModel = FriendViewModel

/** The page's router, which opens what a row leads to. */
fun FriendListPage2.Companion.getRecyclerAdapterOf(page: BaseFragment): Router2 = page.router

/** The friends list model of [page] (either friends page). */
fun FriendListPage2.Companion.getFriendListViewModelOf(page: BaseFragment): FriendViewModel =
    ViewModelProvider(page)[if (page is FriendListPage2) ILikeViewModel::class.java else FriendViewModel::class.java]

/** The holders the row tasks read the page (and the tapped user) from. */
class FriendListController(val page: BaseFragment)

class FriendListMessageHolder(val page: BaseFragment)

class FriendListLocationHolder(val controller: SayHiClickHandler, val userInfo: UserInfo)

/** Chat button: follows the user (auth 33). */
class ChatClickHandler(val page: BaseFragment, val context: Context) : (UserInfo) -> Unit {
    override fun invoke(user: UserInfo) {
        page.lifecycleScope.launch { FriendListDialogTask(FriendListController(page), user)() }
    }
}

/** Row: opens the user's page (auth 39). */
class ItemClickHandler(val page: BaseFragment, val context: Context) : (UserInfo) -> Unit {
    override fun invoke(user: UserInfo) {
        page.lifecycleScope.launch { FriendListMessageTask(FriendListMessageHolder(page), user)() }
    }
}

/** Say hi: sends the say-hi with the location, once it is known (auth 40). */
class SayHiClickHandler(val page: BaseFragment, val context: Context) : (UserInfo) -> Unit {
    override fun invoke(user: UserInfo) {
        MatchRequester.requestMatch(context, context.getString(app.R.string.permission_location_match)) { location ->
            page.lifecycleScope.launch { FriendListLocationTask(FriendListLocationHolder(this@SayHiClickHandler, user), location)() }
        }
    }
}

/** Voice: opens the chat with the user, where the call starts (auth 18). */
class VoiceClickHandler(val page: BaseFragment, val context: Context) : (UserInfo) -> Unit {
    override fun invoke(user: UserInfo) {
        checkAuthAndRunWithDefaults(page.activity, 18) {
            openChatWithUser(page.router, user.uid, false, ChatSource.Unknown)
        }
    }
}

typealias ChatClick = ChatClickHandler
typealias ItemClick = ItemClickHandler
typealias SayHiClick = SayHiClickHandler
typealias VoiceClick = VoiceClickHandler

/** Loads the next page of friends. */
class LoadMoreCoroutine(private val viewModel: FriendViewModel) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.doRealRefresh(false)
}

/** Loads the friends again from the first page. */
class RefreshCoroutine(private val viewModel: FriendViewModel) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.page = 0
        viewModel.doRealRefresh(true)
    }
}
