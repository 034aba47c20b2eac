package app.payment.charge

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.net.ApiClient
import app.net.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pub.fury.im.common.error.CancelFailure
import pub.fury.im.features.user.UserProps
import pub.fury.platform.conf.PaymentInfo
import standin.pay.PaySdk
import standin.server.StandinServer
import standin.server.Store

/** A VIP order against the server stand-in: unpaid unless the test itself sets the pay stand-in to paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentTaskTest {
    private val store = Store()
    private val server = StandinServer(store)
    /**
     * Read lazily by `sidProvider`, so requests made after `login` carry the session.
     */
    private var sid: String? = null

    @Before
    fun start() {
        // `start` returns the server's base URL. It must be set before any request, including the
        // login.
        ApiClient.setBaseUrl(server.start())
        // The lambda reads `sid` on every request. The login request itself goes out while `sid`
        // is still null.
        ApiClient.sidProvider = { sid }
        sid = login()
    }

    @After
    fun stop() {
        PaySdk.answerNext(PaySdk.Answer.CANCELLED)
        server.stop()
    }

    private fun login(): String {
        // A non-null body with data is assumed. A failed login throws here.
        val resp = run { ApiClient.create(LoginApi::class.java).login("d1", "wx-pay", 1).execute().body()!! }
        return resp.data!!.sid
    }

    private fun pay(): ApiResult<UserProps> {
        // The task gets no scope owner or extra argument, a VIP scene and an order for `vip1` with
        // an `alipay` method.
        val task = PaymentTask(null, RuntimeEnvironment.getApplication(), PaymentOrder("vip1", PaymentInfo("alipay")), PayScene.VIP, null)
        val job = GlobalScope.async(Dispatchers.IO) { task.invoke(this) }
        // The task runs on IO while the test thread idles the main looper every 5 ms, so work
        // posted to the main thread can run and the task can finish.
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return job.getCompleted()
    }

    /**
     * `single()` holds because the store has only the one logged-in user. It throws otherwise.
     */
    private fun isVip() = store.users.values.single().vip

    @Test
    fun anOrderIsUnpaidByDefault() {
        val result = pay()
        // With no paid answer set, the task ends in an API error that carries a `CancelFailure`.
        assertTrue(result is ApiResult.ApiError && result.failure is CancelFailure)
        assertFalse(isVip())
    }

    @Test
    fun aPaidOrderMakesTheUserVip() {
        PaySdk.answerNext(PaySdk.Answer.PAID)
        val result = pay()
        // The result is passed as the message, so a failure shows which error came back.
        assertTrue(result.toString(), result is ApiResult.ApiSuccess)
        assertTrue(isVip())
        // The answer counted once: the next order is unpaid again.
        assertTrue(pay() is ApiResult.ApiError)
        // Paying again did not add users to the store.
        assertEquals(1, store.users.size)
    }

    /**
     * A minimal Retrofit interface that form-posts the login fields and returns the `LoginResp`
     * that holds the session id.
     */
    interface LoginApi {
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("user/titan/auth_wechat")
        fun login(
            @retrofit2.http.Field("device_id") deviceId: String,
            @retrofit2.http.Field("code") code: String,
            @retrofit2.http.Field("sex") sex: Int
        ): retrofit2.Call<app.net.ApiResponse<pub.fury.im.features.user.LoginResp>>
    }
}
