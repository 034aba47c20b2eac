package pub.fury.im.model.type

/**
 * Why a chat is locked. value is stored in the lock_type column: 1 gift, 2 VIP, 3 waiting for a
 * reply.
 */
enum class LockType(@JvmField val value: Int) {
    Unknown(0),
    Gift(1),
    VIP(2),
    HIBack(3)
}
