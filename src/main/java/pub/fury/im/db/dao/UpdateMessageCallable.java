package pub.fury.im.db.dao;

import pub.fury.im.db.table.TMessage;

/** MessageDao2.update's task: InsertMessageCountTask (the update adapter) under the name it uses. */
public class UpdateMessageCallable extends InsertMessageCountTask {
    public UpdateMessageCallable(MessageDao2 dao, TMessage message) {
        super(dao, message);
    }
}
