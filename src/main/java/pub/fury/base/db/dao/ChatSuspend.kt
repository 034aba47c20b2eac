package pub.fury.base.db.dao

/**
 * Base of the IM DAOs: insert and update one row, and save, which inserts the row or, when a row
 * with its key is already stored, updates it. insert returns the new row id, or -1 when the insert
 * was ignored; update returns the number of rows changed. insert and update take the row as Any,
 * and each DAO casts it to its own row type.
 */
abstract class ChatSuspend<T : Any> {

    abstract suspend fun insert(entity: Any): Long

    abstract suspend fun update(entity: Any): Int

    open suspend fun save(entity: T) {
        Companion.save(this, entity)
    }

    companion object {
        /**
         * The base save, called by generated DAOs that run save inside a transaction. Calling the
         * dao's save here instead would call the transaction back.
         */
        @JvmStatic
        suspend fun <T : Any> save(dao: ChatSuspend<T>, entity: T) {
            if (dao.insert(entity) == -1L) {
                dao.update(entity)
            }
        }

        /** save for the chats DAO. */
        @JvmStatic
        suspend fun <T : Any> upsertChat(dao: ChatSuspend<T>, entity: T) = save(dao, entity)
    }
}
