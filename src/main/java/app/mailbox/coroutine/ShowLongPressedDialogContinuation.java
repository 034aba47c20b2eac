/*
 * Continuation for the suspend method MailboxPage.showLongPressedDialog. Between suspension points
 * it keeps the chat, the view, the last result and the resume label, and on resume it calls that
 * method again with itself.
 */
package app.mailbox.coroutine;

import com.talnomex.android.surface.home.mailbox.MailboxPage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Suspend state of {@link MailboxPage#showLongPressedDialog}.
 */
@DebugMetadata(c = "com.talnomex.android.surface.home.mailbox.MailboxPage", f = "MailboxPage.kt", l = {134, 140, 149, 164, 171}, m = "showLongPressedDialog")
public final class ShowLongPressedDialogContinuation extends ContinuationImpl {
    public Object chat;
    public Object view;
    public final MailboxPage page;

    public Object result;
    public int label;

    public ShowLongPressedDialogContinuation(MailboxPage $receiver, Continuation passedContinuation) {
        super(passedContinuation);
        this.page = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the lower bits that hold the resume point. For example, a
        // label of 2 becomes Integer.MIN_VALUE | 2.
        this.label |= Integer.MIN_VALUE;
        // chat is passed as null; the method receives this object, which carries the saved chat,
        // view and result.
        return this.page.showLongPressedDialog(null, this);
    }
}
