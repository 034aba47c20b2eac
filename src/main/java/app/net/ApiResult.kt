package app.net

import pub.fury.im.common.error.UnknownFailure
import pub.fury.lib.meta.Failure as Problem

/**
 * The outcome of a request: [ApiSuccess] with the value, or [ApiError] with the [Problem].
 *
 * [Success], [Failure] and [Error] are the same two cases under the other names callers match on:
 * every [ApiSuccess] is a [Success], every [ApiError] is an [Error] and a [Failure].
 */
sealed class ApiResult<out T> {

    sealed class Success<out T>(@JvmField val value: T) : ApiResult<T>() {
        val data: T
            get() = value
        val result: T
            get() = value
        val response: T
            get() = value
    }

    class ApiSuccess<out T>(value: T) : Success<T>(value) {
        override fun toString() = "ApiSuccess($value)"
    }

    sealed class Failure(failure: Problem) : ApiResult<Nothing>() {
        val failure: Problem = failure
        @JvmField
        val error: Problem = failure
        val exception: Problem = failure
        val value: Problem = failure
        val message: String?
            get() = failure.message
    }

    sealed class Error(failure: Problem) : Failure(failure)

    class ApiError(failure: Problem) : Error(failure) {
        override fun toString() = "ApiError($failure)"
    }

    fun getOrNull(): T? = if (this is Success) value else null

    fun valueOrNull(): T? = getOrNull()

    fun unwrap(): T? = getOrNull()

    val universalData: T?
        get() = getOrNull()

    fun failureOrNull(): Problem? = if (this is Failure) failure else null

    /** (failure, null) for an error, (null, value) for a success. */
    fun toPair(): Pair<Problem?, T?> = Pair(failureOrNull(), getOrNull())

    fun asPair(): Pair<Problem?, T?> = toPair()

    inline fun onSuccess(block: (T) -> Unit): ApiResult<T> {
        if (this is Success) block(value)
        return this
    }

    inline fun onFailure(block: (Problem) -> Unit): ApiResult<T> {
        if (this is Failure) block(failure)
        return this
    }

    inline fun forSuccess(block: (T) -> Unit): ApiResult<T> = onSuccess(block)

    inline fun forError(block: (Problem) -> Unit): ApiResult<T> = onFailure(block)

    inline fun ifSuccess(block: T.() -> Unit): ApiResult<T> {
        if (this is Success) value.block()
        return this
    }

    inline fun ifFailure(block: Problem.() -> Unit): ApiResult<T> {
        if (this is Failure) failure.block()
        return this
    }

    /** Maps the success value; an error passes through unchanged. */
    inline fun <R> mapResult(transform: T.() -> R): ApiResult<R> = when (this) {
        is Success -> ApiSuccess(value.transform())
        is Failure -> this
    }

    /** Runs the next step on the success value; an error passes through and skips it. */
    inline fun <R> flatMap(next: (T) -> ApiResult<R>): ApiResult<R> = when (this) {
        is Success -> next(value)
        is Failure -> this
    }

    companion object {
        /** The [ApiSuccess] of [value]. */
        fun <T> Success(value: T): ApiResult<T> = ApiSuccess(value)

        /** The [ApiError] of [throwable], which is wrapped in an [UnknownFailure] unless it is a [Problem]. */
        fun Failure(throwable: Throwable): ApiResult<Nothing> =
            ApiError(throwable as? Problem ?: UnknownFailure(cause = throwable))
    }
}

/** The data of a success, null for a failure. */
val <T> ApiResult<T>.data: T?
    get() = getOrNull()
