package pub.fury.im.common.error

import pub.fury.lib.meta.Failure

/** The server answered with a non-zero [code]; [message] is the server's text. */
class ApiFailure(val code: Int, message: String? = null) : Failure(message)

/** The user or the caller gave up the step. */
class CancelFailure : Failure()

/** Anything else: a network, HTTP or parse error. */
class UnknownFailure(message: String? = null, cause: Throwable? = null) :
    Failure(message ?: cause?.message, cause)

/** The step did not finish within [timeoutMillis]. */
class TimeoutFailure(val timeoutMillis: Long) : Failure("timed out after $timeoutMillis ms")

/** No session: there is no sid to send, or the server refused it. */
class LoginStateFailure(message: String? = null) : Failure(message)

/** A protobuf payload could not be read. */
class PbParseFailure(cause: Throwable? = null) : Failure(cause?.message, cause)
