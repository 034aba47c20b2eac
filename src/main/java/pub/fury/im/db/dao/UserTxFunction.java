/*
 * Wraps saving one user as a Kotlin Function1 whose single argument is cast to a coroutine
 * Continuation, then passed with the stored DAO and user to ChatSuspend.save.
 */
package pub.fury.im.db.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import pub.fury.base.db.dao.ChatSuspend;
import pub.fury.im.db.table.TUser;

public class UserTxFunction implements Function1 {
    public final UserDaoImpl dao;
    public final TUser user;
    
    public UserTxFunction(UserDaoImpl dao, TUser user) {
        this.dao = dao;
        this.user = user;
    }
    
    @Override
    public Object invoke(Object continuation) {
        return ChatSuspend.save(this.dao, this.user, ((Continuation) continuation));
    }
}
