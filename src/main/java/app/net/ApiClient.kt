package app.net

import android.util.Log
import app.layout.PreferenceStore
import com.google.gson.Gson
import kotlinx.coroutines.delay
import okhttp3.OkHttpClient
import pub.fury.im.common.error.ApiFailure
import pub.fury.im.common.error.LoginStateFailure
import pub.fury.im.common.error.UnknownFailure
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.awaitResponse
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.cancellation.CancellationException

/**
 * The app's one HTTP client: Retrofit over OkHttp, reading JSON with Gson. It is ready once a base
 * URL is set ([setBaseUrl], or [configure] with the app's boot hosts); the API services poll
 * [isReady] before they [create] themselves. The other holder names callers use ([DEFAULT],
 * [instance], [provider], [registry] ...) are this same client.
 */
object ApiClient {

    /** The code the server answers when the sid is no longer valid. */
    const val CODE_SID_INVALID = 60015

    private const val ATTEMPTS = 3

    private val gson = Gson()

    @Volatile
    private var retrofit: Retrofit? = null

    /** The API's base URL, ending in '/'; null until one is set. */
    @Volatile
    var baseUrl: String? = null
        private set

    val apiHost: String
        get() = baseUrl ?: ""

    /** Gives the sid sent with requests; by default the one kept in preferences. */
    @Volatile
    var sidProvider: () -> String? = { PreferenceStore.getLastSid() }

    /** Called when the server refuses the sid ([CODE_SID_INVALID]). */
    @Volatile
    var onSidInvalid: (() -> Unit)? = null

    @Volatile
    var verbose = false

    private val http: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request()
                val response = chain.proceed(request)
                if (verbose) Log.d("API", "${request.method} ${request.url} -> ${response.code}")
                response
            }
            .build()
    }

    /** Points the client at [url] (e.g. `http://127.0.0.1:8080/`); it is ready from then on. */
    fun setBaseUrl(url: String) {
        val normalized = if (url.endsWith("/")) url else "$url/"
        retrofit = Retrofit.Builder()
            .baseUrl(normalized)
            .client(http)
            .addConverterFactory(GsonConverter(gson))
            .build()
        baseUrl = normalized
    }

    /**
     * Takes the first non-blank of [hosts] as base URL (none leaves the client not ready), and the
     * sid source and the sid-invalid handler when given.
     */
    fun configure(
        hosts: List<String>,
        verbose: Boolean = false,
        sidProvider: (() -> String?)? = null,
        onSidInvalid: (() -> Unit)? = null,
    ) {
        this.verbose = verbose
        sidProvider?.let { this.sidProvider = it }
        onSidInvalid?.let { this.onSidInvalid = it }
        hosts.firstOrNull { it.isNotBlank() }?.let { setBaseUrl(it.trim()) }
    }

    fun isReady(): Boolean = retrofit != null

    val isReady: Boolean
        @JvmName("ready") get() = isReady()

    fun retrofit(): Retrofit = checkNotNull(retrofit) { "ApiClient has no base URL yet" }

    fun <S> create(service: Class<S>): S = retrofit().create(service)

    fun <S> get(service: Class<S>): S = create(service)

    fun <S> service(service: Class<S>): S = create(service)

    fun <S> getService(service: Class<S>): S = create(service)

    fun get(): ApiClient = this

    fun provider(): ApiClient = this

    fun client(): ApiClient = this

    fun registry(): ApiClient = this

    fun services(): ApiClient = this

    val DEFAULT: ApiClient
        get() = this

    val defaultClient: ApiClient
        get() = this

    val instance: ApiClient
        get() = this

    val default: ApiClient
        get() = this

    fun sid(): String? = sidProvider()

    /**
     * Runs [request] with the current sid. No sid gives a [LoginStateFailure] without a call;
     * otherwise as [execute].
     */
    suspend fun <T> fetchWithRetry(request: suspend (String) -> Call<ApiResponse<T>>): ApiResult<T> {
        val sid = sid()
        if (sid.isNullOrEmpty()) return ApiResult.ApiError(LoginStateFailure("sid is null or empty"))
        return execute { request(sid) }
    }

    /**
     * Sends the call that [request] makes and reads the server's [ApiResponse]. A network error is
     * tried again, up to [ATTEMPTS] calls in all, 0.5 s then 1 s apart; an HTTP error, a non-zero
     * code or an unreadable body is not.
     */
    suspend fun <T> execute(request: suspend () -> Call<ApiResponse<T>>): ApiResult<T> {
        var last: IOException? = null
        for (attempt in 0 until ATTEMPTS) {
            if (attempt > 0) delay(500L * attempt)
            try {
                return read(request().awaitResponse())
            } catch (e: CancellationException) {
                throw e
            } catch (e: IOException) {
                last = e
                if (verbose) Log.w("API", "attempt ${attempt + 1} failed: $e")
            } catch (e: RuntimeException) {
                return ApiResult.ApiError(UnknownFailure(cause = e))
            }
        }
        return ApiResult.ApiError(UnknownFailure(cause = last))
    }

    private fun <T> read(response: Response<ApiResponse<T>>): ApiResult<T> {
        if (!response.isSuccessful) {
            return ApiResult.ApiError(ApiFailure(response.code(), "HTTP ${response.code()} ${response.message()}"))
        }
        val body = response.body() ?: return ApiResult.ApiError(UnknownFailure("empty response body"))
        if (body.code == 0) {
            @Suppress("UNCHECKED_CAST")
            return ApiResult.ApiSuccess(body.data as T)
        }
        if (body.code == CODE_SID_INVALID) onSidInvalid?.invoke()
        return ApiResult.ApiError(ApiFailure(body.code, body.msg))
    }
}
