package pub.fury.login.mobauth

import pub.fury.lib.meta.Failure

/** The carrier SDK answered with an error code; [msg] is its message. */
class MobAuthSdkFailure(val code: String?, message: String?) : Failure(message)

/** The carrier SDK reported success but handed out no token. */
class MobAuthTokenEmptyFailure : Failure("token is empty")

/** The carrier SDK threw, or its answer could not be read. */
class MobAuthSdkError(val throwable: Throwable) : Failure(throwable.message, throwable)

/** The user closed the carrier's sign-in page. */
class MobAuthCancel : Failure("cancel")
