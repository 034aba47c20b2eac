package pub.fury.im.imsdk.impl

import pub.fury.lib.meta.Failure

/** The IM server refused a request with [code] (e.g. 60041: not enough coins). */
class IMApiFailure(val code: Int, message: String? = null) : Failure(message)

/** The chat or party session is no longer valid (closed, or the user is out of it). */
class ChatInvalidFailure(message: String? = null) : Failure(message)
