package pub.fury.im.db.dao;

import pub.fury.im.db.table.TMessage;

/** MessageDao2.insert's task: InsertMessageTask2 under the name it uses. */
public class InsertMessageCallable extends InsertMessageTask2 {
    public InsertMessageCallable(MessageDao2 dao, TMessage message) {
        super(dao, message);
    }
}
