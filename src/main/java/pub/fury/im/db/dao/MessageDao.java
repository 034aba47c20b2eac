/*
 * Declares three single-message lookups on top of ChatSuspend for TMessage: by id, by chat and
 * message id, and by chat and seq, each taking a Continuation.
 */
package pub.fury.im.db.dao;

import kotlin.coroutines.Continuation;

import pub.fury.base.db.dao.ChatSuspend;
import pub.fury.im.db.table.TMessage;

public abstract class MessageDao extends ChatSuspend<TMessage> {
    public abstract Object getMessageById(long id, Continuation<? super TMessage> continuation);

    public abstract Object getMessageByChatAndMessageId(long chatId, long messageId, Continuation<? super TMessage> continuation);

    public abstract Object getMessageByChatAndSeq(long chatId, long seq, Continuation<? super TMessage> continuation);
}
