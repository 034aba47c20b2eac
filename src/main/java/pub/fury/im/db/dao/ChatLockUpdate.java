/*
 * Sets the lock state of one chat row by binding the lock flag, lock type code, lock message and
 * chat id into the DAO's shared update statement, then running it inside a database transaction.
 * The statement is borrowed from the DAO and always handed back in the finally block, whether the
 * update succeeds or throws.
 */
package pub.fury.im.db.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import pub.fury.im.model.type.LockType;

public class ChatLockUpdate implements Callable<Unit> {
  public final Boolean isLock;

  public final String lockMsg;

  public final LockType lockType;

  public final long chatId;

  public final ChatDaoImpl dao;

  public ChatLockUpdate(ChatDaoImpl chatDaoImpl, Boolean bool, LockType lockType, String str, long j) {
    this.dao = chatDaoImpl;
    this.isLock = bool;
    this.lockType = lockType;
    this.lockMsg = str;
    this.chatId = j;
  }

  @Override
  public Unit call() {
    SupportSQLiteStatement statement = this.dao.updateLockStatement.acquire();
    Integer lockTypeValue = null;
    Boolean bool = this.isLock;
    // A null flag is bound as SQL NULL; otherwise true becomes 1 and false becomes 0.
    Integer isLockValue = bool == null ? null : Integer.valueOf(bool.booleanValue() ? 1 : 0);
    if (isLockValue == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, isLockValue.intValue());
    }
    LockType lockType = this.lockType;
    if (lockType != null) {
      // The enum's own value field supplies the stored code, so a null lock type or a null value
      // both end up bound as NULL.
      lockTypeValue = lockType.value;
    }
    if (lockTypeValue == null) {
      statement.bindNull(2);
    } else {
      statement.bindLong(2, lockTypeValue.intValue());
    }
    String lockMsg = this.lockMsg;
    if (lockMsg == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, lockMsg);
    }
    // The chat id is always bound last, into parameter 4, after the three lock fields.
    statement.bindLong(4, this.chatId);
    this.dao.database.beginTransaction();
    try {
      statement.executeUpdateDelete();
      this.dao.database.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      // The transaction is ended before the statement is released, so the statement goes back to
      // the DAO only after the transaction is closed.
      this.dao.database.endTransaction();
      SharedSQLiteStatement updateLockStatement = this.dao.updateLockStatement;
      updateLockStatement.release(statement);
    }
  }
}
