package pub.fury.lib.meta

/**
 * Why a request or step failed. It is the error value of [app.net.ApiResult]; [message] is the text
 * shown to the user, if any.
 */
open class Failure(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {

    val msg: String?
        get() = message
}
