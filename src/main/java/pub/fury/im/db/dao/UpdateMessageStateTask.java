package pub.fury.im.db.dao;

import java.util.concurrent.Callable;

/**
 * Unlike the other update tasks, this returns the number of rows changed, so 0 means nothing was
 * updated.
 */
public class UpdateMessageStateTask implements Callable {
    public final ChatDaoImpl dao;
    public final int state;
    public final long messageId;

    public UpdateMessageStateTask(ChatDaoImpl chatDaoImpl, int state, long messageId) {
        this.dao = chatDaoImpl;
        this.state = state;
        this.messageId = messageId;
    }

    @Override
    public Object call() {
        d0.v.a.f_2 acquire = this.dao.updateUnreadStatement.a();
        acquire.bindLong(1, (long) this.state);
        acquire.bindLong(2, this.messageId);
        // m() is reached only after a successful update. e() runs in finally regardless.
        this.dao.database.c();
        try {
            Integer valueOf = Integer.valueOf(acquire.executeUpdateDelete());
            this.dao.database.m();
            return valueOf;
        } finally {
            this.dao.database.e();
            d0.t.z updateUnreadStatement = this.dao.updateUnreadStatement;
            if (acquire == updateUnreadStatement.c) {
                updateUnreadStatement.a.set(false);
            }
        }
    }
}
