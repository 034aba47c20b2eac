/*
 * Callback for a search string. A non-empty string starts a ChatBroadcastTapAction on the page,
 * using that string and the Router2 that repositoryOf returns for the page.
 */
package app.chat;

import app.router.Router2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SearchKeywordHandler extends Lambda implements Function1 {

  public final ChatListPage page;

  public SearchKeywordHandler(ChatListPage chatListPage) {
    super(1);
    this.page = chatListPage;
  }

  @Override
  public Object invoke(Object obj) {
    String str = (String) obj;
    // Null or empty input does nothing, and the call still returns Unit.
    if (str != null && str.length() != 0) {
      ChatListPage page2 = page;
      Router2 router = ChatListPage.repositoryOf(page2);
      page2.getStrictModeState(new ChatBroadcastTapAction(page2, str, router, null));
    }
    return Unit.INSTANCE;
  }
}
