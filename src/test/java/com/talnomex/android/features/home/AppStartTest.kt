/*
 * Each test builds its own AppRunner, so each gets a fresh server and a cleared in-memory sid, and
 * launches MainActivity with no consent flag stored and no session. The tests then check each way
 * out of the consent pop-up. @After ends the activity and the server, so no test starts against
 * another's server.
 */
package com.talnomex.android.features.home

import android.widget.Button
import app.home.LauncherPage
import app.home.PrivacyConfirmDialog
import app.layout.PreferenceStore
import app.login.RegisterPage
import com.talnomex.android.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first start, OdinApp -> MainActivity -> splash page -> consent -> register, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    @Test
    fun firstStartShowsTheSplashAndAsksConsent() {
        host.launch()
        host.page<PrivacyConfirmDialog>()
        // The consent dialog is only the router's top page: LauncherPage stays among the
        // activity's fragments beneath it.
        assertTrue(host.activity.supportFragmentManager.fragments.any { it is LauncherPage })
        // The flag stays false until a choice is made; agreeing is what sets it to true.
        assertFalse(PreferenceStore.getInstance().getBoolean("privacy_show", false))
    }

    @Test
    fun declinedConsentExits() {
        host.launch()
        host.page<PrivacyConfirmDialog>().requireView().findViewById<Button>(R.id.privacyDecline).performClick()
        host.waitFor { host.activity.isFinishing.takeIf { it } }
    }

    @Test
    fun agreedConsentWithoutSessionOpensRegister() {
        host.launch()
        host.page<PrivacyConfirmDialog>().requireView().findViewById<Button>(R.id.privacyAgree).performClick()
        host.page<RegisterPage>()
        assertTrue(PreferenceStore.getInstance().getBoolean("privacy_show", false))
    }
}
