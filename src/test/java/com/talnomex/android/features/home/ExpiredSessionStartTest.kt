package com.talnomex.android.features.home

import app.layout.PreferenceStore
import app.login.LoginManager
import app.login.RegisterPage
import app.login.Session
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A stored session the server no longer knows (60015): the app logs out and the start falls back to register. */
@RunWith(RobolectricTestRunner::class)
class ExpiredSessionStartTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    @Test
    fun unknownSidLogsOutAndFallsBackToRegister() {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        Session.setSid("a-sid-the-server-never-gave")
        host.launch()
        host.page<RegisterPage>()
        assertNull(LoginManager.getSid())
        assertNull(PreferenceStore.getLastSid())
    }
}
