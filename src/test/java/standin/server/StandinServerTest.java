package standin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.net.ApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.StringJoiner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import pub.fury.im.features.user.LoginResp;

/** The API stand-in over HTTP: a login creates the user, the next login finds it; read with the app's own models. */
public class StandinServerTest {

    private static final Type LOGIN = new TypeToken<ApiResponse<LoginResp>>() {}.getType();
    private static final Type OBJECT = new TypeToken<ApiResponse<JsonElement>>() {}.getType();

    private final Gson gson = new Gson();
    private final HttpClient http = HttpClient.newHttpClient();
    private StandinServer server;
    private String base;

    @Before
    public void start() {
        server = new StandinServer(new Store());
        base = server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private <T> ApiResponse<T> post(Type type, String path, String... fields) throws IOException, InterruptedException {
        StringJoiner form = new StringJoiner("&");
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i] + "=" + URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        HttpRequest request = HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString()))
                .build();
        return gson.fromJson(http.send(request, HttpResponse.BodyHandlers.ofString()).body(), type);
    }

    @Test
    public void theSecondLoginFindsTheUserTheFirstCreated() throws Exception {
        assertTrue(base, base.matches("http://127\\.0\\.0\\.1:\\d+/"));

        ApiResponse<LoginResp> first = post(LOGIN, "user/titan/auth_wechat", "device_id", "d1", "code", "wx-1", "sex", "2");
        assertEquals(0, first.getCode());
        assertTrue(first.getData().isCreate);
        ApiResponse<LoginResp> second = post(LOGIN, "user/titan/auth_wechat", "device_id", "d2", "code", "wx-1", "sex", "1");
        assertFalse(second.getData().isCreate);
        assertEquals(first.getData().userId, second.getData().userId);
        assertNotEquals(first.getData().sid, second.getData().sid);
        assertEquals(2, second.getData().deviceNo);

        JsonObject profile = this.<JsonElement>post(OBJECT, "profile/titan/info", "sid", second.getData().sid).getData().getAsJsonObject();
        assertEquals(first.getData().userId, profile.getAsJsonObject("info").get("user_id").getAsLong());
        assertEquals(2, profile.getAsJsonObject("info").get("sex").getAsInt());
        assertEquals(60015, post(OBJECT, "profile/titan/info", "sid", "nobody").getCode());
    }

    @Test
    public void aPhoneLoginNeedsTheCodeLastSent() throws Exception {
        assertEquals(0, post(OBJECT, "user/titan/sms_code", "phone", "13800000000", "type", "1").getCode());
        String code = server.getStore().getSmsCodes().get("13800000000");
        ApiResponse<LoginResp> wrong = post(LOGIN, "user/titan/auth_phone", "device_id", "d", "phone", "13800000000",
                "sms_code", code.equals("000000") ? "111111" : "000000", "sex", "1");
        assertEquals(ApiError.SMS_CODE_WRONG, wrong.getCode());
        assertEquals("验证码错误", wrong.getMsg());
        ApiResponse<LoginResp> right = post(LOGIN, "user/titan/auth_phone", "device_id", "d", "phone", "13800000000",
                "sms_code", code, "sex", "1");
        assertTrue(right.getData().isCreate);
        assertEquals("13800000000", server.getStore().user(right.getData().userId).getMobile());
    }
}
