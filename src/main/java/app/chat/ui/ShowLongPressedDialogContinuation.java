/*
 * Holds the saved state of a suspended handleChatAction call on the chat list page and re-enters
 * that call when resumed. L$0 and L$1 keep values across suspension, result holds the value
 * resumed with, and label records where to continue.
 */
package app.chat.ui;

import app.chat.ChatListPage;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.talnomex.android.features.chat2.Chat2ListPage", f = "Chat2ListPage.kt", l = {650, 656, 665, 680, 687}, m = "showLongPressedDialog")
public final class ShowLongPressedDialogContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;

    public Object result;

    public int label;
    public final ChatListPage this$0;

    public ShowLongPressedDialogContinuation(ChatListPage page, Continuation continuation) {
        super(continuation);
        this.this$0 = page;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before re-entry, which follows the Kotlin coroutine
        // convention for marking a resume. handleChatAction is then called with a null first
        // argument and this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleChatAction(null, this);
    }
}
