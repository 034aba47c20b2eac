/*
 * Two-argument function that receives a position and a BroadcastKeywordModel. It takes the model's
 * keyword and the page's presenter, then asks the page to launch a BroadcastTapCoroutine built
 * from the page, the keyword and the presenter.
 */
package app.chat.ui;

import app.chat.ChatListPage;
import app.widget.job.broadcast.BroadcastKeywordModel;

import app.router.Router2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

// Launches the broadcast tap coroutine for the tapped keyword
public final class KeywordSearchAction extends Lambda implements Function2 {
    public final ChatListPage $handler;

    public KeywordSearchAction(ChatListPage handler) {
        super(2);
        this.$handler = handler;
    }

    @Override
    public Object invoke(Object position, Object model) {
        ((Number) position).intValue();
        // The position above is unboxed and discarded; a null or non-Number position throws there,
        // before anything is launched. A non-BroadcastKeywordModel second argument fails this
        // cast.
        BroadcastKeywordModel keyWordsModel = (BroadcastKeywordModel) model;
        String event = keyWordsModel.keyword;
        Router2 router = ChatListPage.getPresenter($handler);
        ChatListPage chatListPage = $handler;

        chatListPage.launch(
            new BroadcastTapCoroutine(chatListPage, event, router, null)
        );
        return Unit.INSTANCE;
    }
}
