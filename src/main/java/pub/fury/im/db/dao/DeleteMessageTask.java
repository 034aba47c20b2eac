package pub.fury.im.db.dao;

import java.util.concurrent.Callable;

/**
 * Binds the message id as the only parameter and returns j0.m.a, not the number of rows affected.
 */
public class DeleteMessageTask implements Callable {
    public final ChatDaoImpl dao;
    public final long messageId;

    public DeleteMessageTask(ChatDaoImpl chatDaoImpl, long messageId) {
        this.dao = chatDaoImpl;
        this.messageId = messageId;
    }

    @Override
    public Object call() {
        d0.v.a.f_2 acquire = this.dao.deleteChatStatement.a();
        acquire.bindLong(1, this.messageId);
        // m() runs only if the statement does not throw, and e() always runs in finally.
        this.dao.database.c();
        try {
            acquire.executeUpdateDelete();
            this.dao.database.m();
            return j0.m.a;
        } finally {
            this.dao.database.e();
            d0.t.z deleteChatStatement = this.dao.deleteChatStatement;
            if (acquire == deleteChatStatement.c) {
                deleteChatStatement.a.set(false);
            }
        }
    }
}
