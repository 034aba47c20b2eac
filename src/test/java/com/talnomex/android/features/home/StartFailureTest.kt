package com.talnomex.android.features.home

import android.widget.TextView
import app.home.SplashLogger
import app.layout.PreferenceStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A start that can't reach the server: the config load gives up after its tries, says why, and the app exits. */
@RunWith(RobolectricTestRunner::class)
class StartFailureTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    @Test
    fun unreachableServerShowsTheFailureAndExits() {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        host.serverDown()
        host.launch()
        host.waitFor { host.activity.isFinishing.takeIf { it } }
        assertTrue(SplashLogger.steps().contains("16+"))
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text
        assertTrue(toast.isNotBlank())
        assertEquals(false, SplashLogger.steps().any { it.startsWith("18") })
    }
}
