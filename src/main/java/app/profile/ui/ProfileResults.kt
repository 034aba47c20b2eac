package app.profile.ui

/** The value of a success, else null. */
fun <T> app.net.ApiResult<T>.value(): T? = (this as? app.net.ApiResult.Success<T>)?.value

/** The value of a success, else null. */
fun <T> app.net.ApiResult<T>.get(): T? = value()

/** The failure of an error, else null. */
fun app.net.ApiResult<*>.error(): pub.fury.lib.meta.Failure? = (this as? app.net.ApiResult.Failure)?.failure
