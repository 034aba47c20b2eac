/*
 * Tests ApiClient and the request helpers against a local HTTP server that answers every form POST
 * with status 200 and a code/msg/data JSON envelope. startServer registers the handlers, starts
 * the server on a free port and points ApiClient's base URL at it, so it must run before api()
 * builds a proxy. Each test sets or clears the stored sid in PreferenceStore, runs fetchWithRetry
 * or safeRequest to completion under runBlocking, and checks which ApiResult comes back.
 * stopServer clears the shared singleton state so that one test's sid or callback does not reach
 * the next.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.chat.session.ChatUtilsKt;
import app.layout.PreferenceStore;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import pub.fury.im.common.error.ApiFailure;
import pub.fury.im.common.error.LoginStateFailure;
import pub.fury.im.common.error.UnknownFailure;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The client and the request helpers against a loopback server that answers in the app's envelope. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiClientTest {

    /**
     * Its fields are filled from the envelope's data object, and their names match the keys the
     * echo and open handlers write.
     */
    public static final class Echo {
        String sid;
        int n;
    }

    /**
     * Each path matches a context registered in startServer; refuse uses Object because its data
     * is always null.
     */
    interface EchoApi {
        @FormUrlEncoded
        @POST("user/titan/echo")
        Call<ApiResponse<Echo>> echo(@Field("sid") String sid, @Field("n") int n);

        @FormUrlEncoded
        @POST("user/titan/refuse")
        Call<ApiResponse<Object>> refuse(@Field("sid") String sid);

        @FormUrlEncoded
        @POST("user/titan/open")
        Call<ApiResponse<Echo>> open(@Field("n") int n);
    }

    private HttpServer server;

    /**
     * Keys stay raw and only values are URL-decoded, so "sid=a%20b&n=3" gives {sid="a b", n="3"}.
     * A pair with no '=' or an empty key is dropped, and a repeated key keeps its last value.
     */
    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    /**
     * Success and failure both go out as HTTP 200; the client can tell them apart only by the
     * envelope's code.
     */
    private void answer(String path, Function<Map<String, String>, String> reply) {
        server.createContext(path, exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] json = reply.apply(form(body)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The length is the count of UTF-8 bytes, not characters, so a non-ASCII body is not
            // cut short.
            exchange.sendResponseHeaders(200, json.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(json);
            }
        });
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and the real port is read back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler echoes sid and doubles n, so n=21 comes back as 42; if n is missing,
        // parseInt throws inside the handler.
        answer("/user/titan/echo", f -> "{\"code\":0,\"msg\":\"ok\",\"data\":{\"sid\":\"" + f.get("sid")
                + "\",\"n\":" + Integer.parseInt(f.get("n")) * 2 + "}}");
        // The test expects this code to equal ApiClient.CODE_SID_INVALID.
        answer("/user/titan/refuse", f -> "{\"code\":60015,\"msg\":\"sid expired\",\"data\":null}");
        answer("/user/titan/open", f -> "{\"code\":0,\"data\":{\"sid\":\"\",\"n\":" + f.get("n") + "}}");
        server.start();
        ApiClient.INSTANCE.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The callback and the sid live in process-wide objects, so they are reset here.
        ApiClient.INSTANCE.setOnSidInvalid(null);
        PreferenceStore.setLastSid(null);
    }

    private EchoApi api() {
        // The proxy is built on each call so that it uses the base URL set for the current server.
        return ApiClient.INSTANCE.getDEFAULT().provider().create(EchoApi.class);
    }

    /** fetchWithRetry { sid -> call(sid) }, run to its end. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> ApiResult<T> fetch(Function<String, Call<ApiResponse<T>>> call) throws InterruptedException {
        // The Java lambda stands in for the suspend block; the inner lambda ignores its
        // continuation because Call is built synchronously.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ChatUtilsKt.fetchWithRetry((sid, c) -> call.apply(sid), (Continuation) continuation));
    }

    @Test
    public void sendsTheStoredSidAndReadsTheData() throws Exception {
        assertTrue(ApiClient.INSTANCE.isReady());
        PreferenceStore.setLastSid("sid-1");
        ApiResult<Echo> result = fetch(sid -> api().echo(sid, 21));
        assertTrue(result instanceof ApiResult.ApiSuccess);
        Echo echo = ((ApiResult.ApiSuccess<Echo>) result).getData();
        assertEquals("sid-1", echo.sid);
        assertEquals(42, echo.n);
    }

    @Test
    public void aRefusedSidIsAnApiFailureAndReported() throws Exception {
        PreferenceStore.setLastSid("old");
        // A one-element array lets the callback lambda record that it ran.
        boolean[] reported = {false};
        ApiClient.INSTANCE.setOnSidInvalid(() -> {
            reported[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        ApiResult<Object> result = fetch(sid -> api().refuse(sid));
        assertTrue(result instanceof ApiResult.ApiError);
        // The assertion checks that the envelope's code and msg are both carried into the failure.
        ApiFailure failure = (ApiFailure) ((ApiResult.ApiError) result).error;
        assertEquals(ApiClient.CODE_SID_INVALID, failure.getCode());
        assertEquals("sid expired", failure.getMessage());
        assertTrue(reported[0]);
    }

    @Test
    public void noSidMeansNoCall() throws Exception {
        PreferenceStore.setLastSid(null);
        ApiResult<Echo> result = fetch(sid -> api().echo(sid, 1));
        // With no stored sid, the helper must return LoginStateFailure instead of a success or an
        // API error.
        assertTrue(result.failureOrNull() instanceof LoginStateFailure);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void safeRequestNeedsNoSid() throws Exception {
        PreferenceStore.setLastSid(null);
        ApiResult<Echo> result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> ChatUtilsKt.safeRequest(c -> api().open(7), (Continuation) continuation));
        assertEquals(7, result.getOrNull().n);
    }

    @Test
    public void anUnreachableServerIsAnUnknownFailure() throws Exception {
        PreferenceStore.setLastSid("sid-1");
        // The proxy is built while the server is still up, so the later call fails on connection
        // and not on setup.
        EchoApi api = api();
        server.stop(0);
        ApiResult<Echo> result = fetch(sid -> api.echo(sid, 1));
        assertTrue(result.failureOrNull() instanceof UnknownFailure);
    }

    @Test
    public void sessionIsKeptInPreferences() {
        PreferenceStore.setLastSid("abc");
        PreferenceStore.setLastUid(12L);
        assertEquals("abc", PreferenceStore.getLastSid());
        assertEquals(Long.valueOf(12L), PreferenceStore.getLastUid());
        // Setting the session is expected to record a login time as well.
        assertTrue(PreferenceStore.getLastLoginTime() != null);
        PreferenceStore.deleteLastSid();
        assertNull(PreferenceStore.getLastSid());
    }
}
