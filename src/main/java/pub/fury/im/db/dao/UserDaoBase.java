/*
 * Abstract user DAO base that fixes ChatSuspend's type parameter to TUser.
 */
package pub.fury.im.db.dao;

import pub.fury.base.db.dao.ChatSuspend;
import pub.fury.im.db.table.TUser;

public abstract class UserDaoBase extends ChatSuspend<TUser> {
}
