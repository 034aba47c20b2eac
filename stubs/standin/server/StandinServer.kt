// Stand-in for the app's API server (an outside host): a small working server in process, on loopback, on a
// port of its own. It reads the app's Retrofit form posts (the sid field carries the session) and answers in
// the app's envelope {"code":0,"msg":"","data":…}; code 60015 says the sid is no longer valid. What it
// answers is computed from the Store, which holds what the app and the tests sent.
package standin.server

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One request: its path, its form fields, and the store it is answered from. */
class Call(val path: String, val form: Map<String, String>, val store: Store) {
    fun str(name: String): String = form[name] ?: ""
    fun int(name: String): Int = form[name]?.trim()?.toIntOrNull() ?: 0
    fun long(name: String): Long = form[name]?.trim()?.toLongOrNull() ?: 0L

    /** The field, which must be there and not blank. */
    fun need(name: String): String =
        form[name]?.takeIf { it.isNotBlank() } ?: throw ApiError(ApiError.BAD_PARAM, "缺少参数 $name")

    /** The user whose sid the request carries. */
    val user: User by lazy {
        store.userOfSid(form["sid"]) ?: throw ApiError(ApiError.SID_INVALID, "登录已失效，请重新登录")
    }

    /** The other user the field [name] names. */
    fun other(name: String = "user_id"): User {
        user // the sid is checked first
        return store.user(long(name)) ?: throw ApiError(ApiError.NOT_FOUND, "用户不存在")
    }

    /** Page number, from 1. */
    val page: Int get() = maxOf(1, int("page"))

    /** Keeps the location the request carries (latitude, longitude) on the user. */
    fun locate(): User = user.also { u ->
        val lat = str("latitude").toDoubleOrNull()
        val lng = str("longitude").toDoubleOrNull()
        if (lat != null && lng != null) { u.lat = lat; u.lng = lng }
    }
}

class StandinServer(val store: Store = Store()) {
    private val routes = LinkedHashMap<String, (Call) -> Any?>()
    private val gson = GsonBuilder().serializeNulls().create()
    private var http: HttpServer? = null
    private var pool: ExecutorService? = null

    /** Every request the server answered: path and form, in order. */
    val requests: MutableList<Pair<String, Map<String, String>>> = java.util.Collections.synchronizedList(ArrayList())

    init {
        Endpoints.install(this)
    }

    /** Answers [path] (no leading '/') with what [handler] returns as data. */
    fun route(path: String, handler: (Call) -> Any?) {
        routes[path] = handler
    }

    val paths: Set<String> get() = routes.keys

    var baseUrl: String? = null
        private set

    /** Binds 127.0.0.1 on [port] (0: a free one) and returns the base URL, `http://127.0.0.1:PORT/`. */
    @Synchronized
    fun start(port: Int = 0): String {
        baseUrl?.let { return it }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange -> exchange.use { answer(it) } }
        pool = Executors.newCachedThreadPool { r -> Thread(r, "standin-server").apply { isDaemon = true } }
        server.executor = pool
        server.start()
        http = server
        return "http://127.0.0.1:${server.address.port}/".also { baseUrl = it }
    }

    @Synchronized
    fun stop() {
        http?.stop(0)
        pool?.shutdownNow()
        http = null
        pool = null
        baseUrl = null
    }

    /** Runs [path] with [form] as the app would post it, and returns the envelope. */
    fun call(path: String, form: Map<String, String>): Map<String, Any?> {
        requests += path to form
        val handler = routes[path] ?: return envelope(404, "no such path: $path", null)
        return try {
            envelope(0, "", synchronized(store) { handler(Call(path, form, store)) })
        } catch (e: ApiError) {
            envelope(e.code, e.message, null)
        }
    }

    private fun envelope(code: Int, msg: String?, data: Any?) = linkedMapOf("code" to code, "msg" to (msg ?: ""), "data" to data)

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val form = HashMap<String, String>()
        exchange.requestURI.rawQuery?.let { parse(it, form) }
        val raw = exchange.requestBody.readAllBytes()
        val type = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        if (type.startsWith("multipart/form-data")) parseMultipart(raw, type.substringAfter("boundary=").trim('"'), form)
        else parse(String(raw, StandardCharsets.UTF_8), form)
        val reply = call(path, form)
        val body = gson.toJson(reply).toByteArray(StandardCharsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (reply["code"] == 404) 404 else 200, body.size.toLong())
        exchange.responseBody.write(body)
    }

    /** A multipart form: each part by its name; a file part's bytes as ISO-8859-1 text, its file name under "<name>.filename". */
    private fun parseMultipart(body: ByteArray, boundary: String, into: MutableMap<String, String>) {
        val text = String(body, StandardCharsets.ISO_8859_1)
        for (part in text.split("--$boundary")) {
            val split = part.indexOf("\r\n\r\n")
            if (split < 0) continue
            val headers = part.substring(0, split)
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
            into[name] = part.substring(split + 4).removeSuffix("\r\n")
            Regex("filename=\"([^\"]*)\"").find(headers)?.let { into["$name.filename"] = it.groupValues[1] }
        }
    }

    private fun parse(text: String, into: MutableMap<String, String>) {
        for (pair in text.split('&')) {
            if (pair.isEmpty()) continue
            val eq = pair.indexOf('=')
            val name = URLDecoder.decode(if (eq < 0) pair else pair.substring(0, eq), "UTF-8")
            into[name] = if (eq < 0) "" else URLDecoder.decode(pair.substring(eq + 1), "UTF-8")
        }
    }
}
