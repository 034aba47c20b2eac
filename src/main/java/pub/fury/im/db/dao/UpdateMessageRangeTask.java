package pub.fury.im.db.dao;

import java.util.concurrent.Callable;

public class UpdateMessageRangeTask implements Callable {
    public final ChatDaoImpl dao;
    public final long firstId;
    public final long secondId;
    public final long thirdId;

    /**
     * The three ids go to parameters 1, 2 and 3 in argument order. Swapping arguments binds them
     * to the wrong placeholders with no error.
     */
    public UpdateMessageRangeTask(ChatDaoImpl chatDaoImpl, long firstId, long secondId, long thirdId) {
        this.dao = chatDaoImpl;
        this.firstId = firstId;
        this.secondId = secondId;
        this.thirdId = thirdId;
    }

    @Override
    public Object call() {
        d0.v.a.f_2 acquire = this.dao.updateMessageStatement.a();
        acquire.bindLong(1, this.firstId);
        acquire.bindLong(2, this.secondId);
        acquire.bindLong(3, this.thirdId);
        // m() is reached only after the update succeeds. The finally block runs e() and clears a
        // only if this call got the instance held in c.
        this.dao.database.c();
        try {
            acquire.executeUpdateDelete();
            this.dao.database.m();
            return j0.m.a;
        } finally {
            this.dao.database.e();
            d0.t.z updateMessageStatement = this.dao.updateMessageStatement;
            if (acquire == updateMessageStatement.c) {
                updateMessageStatement.a.set(false);
            }
        }
    }
}
