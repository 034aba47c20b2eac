package app.net

/** Runs [block] with the data of a success (as receiver and argument); a failure runs nothing. */
suspend fun <T> ApiResult<T>.onDataAsync(block: suspend T.(T) -> Unit) {
    if (this is ApiResult.Success) block(value, value)
}
