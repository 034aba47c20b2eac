/*
 * Callback taking a position and a KeyWordsModel. It starts a ChatBroadcastTapAction on the page,
 * using the model's keyword and the Router2 that ChatListPage.repositoryOf returns for the page.
 */
package app.chat;

import app.widget.job.broadcast.KeyWordsModel;

import app.router.Router2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class KeyWordsSearchHandler extends Lambda implements Function2 {

  public final ChatListPage page;

  public KeyWordsSearchHandler(ChatListPage chatListPage) {
    super(2);
    this.page = chatListPage;
  }

  @Override
  public Object invoke(Object obj, Object obj2) {
    ((Number) obj).intValue();
    KeyWordsModel keyWordsModel = (KeyWordsModel) obj2;

    String str = keyWordsModel.keyword;
    Router2 router = ChatListPage.repositoryOf(page);
    ChatListPage page2 = page;
    // The action goes through getStrictModeState, the same path SearchKeywordHandler uses for
    // typed keywords.
    page2.getStrictModeState(new ChatBroadcastTapAction(page2, str, router, null));
    return Unit.INSTANCE;
  }
}
