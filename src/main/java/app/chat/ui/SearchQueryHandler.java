/*
 * Applied to a query string, launches a SearchCoroutine on the chat list page with the page's
 * presenter.
 */
package app.chat.ui;

import app.chat.ChatListPage;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SearchQueryHandler extends Lambda implements Function1 {
    public final ChatListPage page;

    public SearchQueryHandler(ChatListPage page) {
        super(1);
        this.page = page;
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        // Null or empty queries launch nothing; a single space is not empty, so it still starts a
        // search.
        if (!(str == null || str.length() == 0)) {
            ChatListPage chatListPage = this.page;
            chatListPage.launchCoroutine(new SearchCoroutine(chatListPage, str, ChatListPage.getPresenter(chatListPage), null));
        }
        return Unit.INSTANCE;
    }
}
