package pub.fury.im.db.dao;

import java.util.concurrent.Callable;

/**
 * Binds 1 for revoked and 0 otherwise, then the message id, and returns j0.m.a rather than a row
 * count.
 */
public class UpdateMessageRevokeTask implements Callable {
    public final ChatDaoImpl dao;
    public final boolean revoked;
    public final long messageId;

    public UpdateMessageRevokeTask(ChatDaoImpl chatDaoImpl, boolean revoked, long messageId) {
        this.dao = chatDaoImpl;
        this.revoked = revoked;
        this.messageId = messageId;
    }

    @Override
    public Object call() {
        d0.v.a.f_2 acquire = this.dao.updatePinStatement.a();
        acquire.bindLong(1, (long) (this.revoked ? 1 : 0));
        acquire.bindLong(2, this.messageId);
        // m() is reached only when the update does not throw, while e() runs in finally either
        // way.
        this.dao.database.c();
        try {
            acquire.executeUpdateDelete();
            this.dao.database.m();
            return j0.m.a;
        } finally {
            this.dao.database.e();
            d0.t.z updatePinStatement = this.dao.updatePinStatement;
            if (acquire == updatePinStatement.c) {
                updatePinStatement.a.set(false);
            }
        }
    }
}
