package pub.fury.im.model.type

/**
 * A user's sex. value is the number the server and the users table use: 1 male, 2 female.
 */
enum class Gender(@JvmField val value: Int) {
    UNKNOWN(0),
    MALE(1),
    FEMALE(2)
}
