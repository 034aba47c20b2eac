/*
 * Two-argument click callback for chat rows. It takes the clicked Conversation.Chat and its View,
 * wraps them with this handler in a ChatOpenDelayedCoroutine, and hands that to the page's
 * getStrictModeState.
 */
package app.chat;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import pb.Conversation;

public final class ChatItemClickHandler extends Lambda implements Function2 {

  public final ChatListPage page;

  public ChatItemClickHandler(ChatListPage chatListPage) {
    super(2);
    this.page = chatListPage;
  }

  @Override
  public Object invoke(Object obj, Object obj2) {
    Conversation.Chat chat = (Conversation.Chat) obj;
    View view = (View) obj2;

    page.getStrictModeState(new ChatOpenDelayedCoroutine(this, view, chat, null));
    return Unit.INSTANCE;
  }
}
