package com.talnomex.android.features.home

import android.os.Looper
import android.widget.Button
import androidx.fragment.app.Fragment
import app.home.PrivacyConfirmDialog
import app.home.LauncherPage
import app.layout.PreferenceStore
import app.net.ApiClient
import com.talnomex.android.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.StandinServer
import standin.server.Store
import java.time.Duration

/** The start, OdinApp -> MainActivity -> splash page -> the first start's consent, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val store = Store()
    private val server = StandinServer(store)

    @Before
    fun start() {
        ApiClient.setBaseUrl(server.start())
    }

    private var controller: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        controller?.destroy()
        server.stop()
    }

    private fun <T : Any> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            what()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()

    private inline fun <reified T : Fragment> MainActivity.page(): T? = router.current as? T

    @Test
    fun firstStartShowsTheSplashAndAsksConsent() {
        val activity = launch()
        waitFor { activity.page<PrivacyConfirmDialog>() }
        assertTrue(activity.supportFragmentManager.fragments.any { it is LauncherPage })
        assertFalse(PreferenceStore.getInstance().getBoolean("privacy_show", false))
    }

    @Test
    fun declinedConsentExits() {
        val activity = launch()
        waitFor { activity.page<PrivacyConfirmDialog>() }.requireView().findViewById<Button>(R.id.privacyDecline).performClick()
        waitFor { activity.isFinishing.takeIf { it } }
    }
}
