package app.request

/**
 * The retry policy callers name when they send a request: the client's own (a network error is tried
 * again, up to three calls; see app.net.ApiClient.execute).
 */
object DefaultRetryPolicy
