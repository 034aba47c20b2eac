/*
 * Works out whether a RecyclerView with a LinearLayoutManager is scrolled near the end of the
 * message list. It writes the answer into the shared nearBottom flag, which the caller reads after
 * invoking it. Debug builds also log the fully visible positions and the item count.
 */
package app.session.party

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig2
import kotlin.jvm.internal.Ref

internal class ScrollEdgeChecker(
  private val page: PartyMsgListPage,
  private val nearBottom: Ref.BooleanRef
) : (RecyclerView) -> Unit {
  override fun invoke(view: RecyclerView) {
    var num = 0
    var message: String?

    val firstCompletelyVisibleItemPosition = (view.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
    if (AppConfig2.debug) {
      message = "findFirstCompletelyVisibleItemPosition = $firstCompletelyVisibleItemPosition"
      if (message != null) {
        Log.d("IMVM/P/MSG", message)
      }
    }
    // This is -1 when no item is fully visible. For example, with 50 items, position 47 gives
    // 50−47=3, which counts as near the bottom, while 46 gives 4, which does not.
    val completelyVisibleItemPosition = (view.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
    if (AppConfig2.debug) {
      message = "findLastCompletelyVisibleItemPosition = $completelyVisibleItemPosition"
      if (message != null) {
        Log.d("IMVM/P/MSG", message)
      }
    }
    val messageAdapter = PartyMsgListPage.messageAdapter(page)
    if (messageAdapter != null) {
      // Without an adapter the count stays 0, so the result is true for any position of -1 or
      // more.
      num = messageAdapter.itemCount
    }
    if (AppConfig2.debug) {
      message = "numItems = $num"
      if (message != null) {
        Log.d("IMVM/P/MSG", message)
      }
    }
    // Near the bottom when at most 3 items follow the last fully visible one
    nearBottom.element = num - completelyVisibleItemPosition <= 3
  }
}
