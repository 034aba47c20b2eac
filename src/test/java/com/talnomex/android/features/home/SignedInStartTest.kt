package com.talnomex.android.features.home

import android.widget.LinearLayout
import androidx.core.view.children
import app.home2.HomeFragment
import app.layout.PreferenceStore
import app.login.Session
import com.talnomex.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A start with a session the server stand-in knows: splash -> login and config -> home with its tabs. */
@RunWith(RobolectricTestRunner::class)
class SignedInStartTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    @Test
    fun sessionGoesHomeAndEachTabShowsItsPage() {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        Session.setSid(host.store.login("wx:start", "d1", 1).sid)
        host.launch()
        // home opens under the pop-ups it queues (the daily check-in)
        val home = host.pageUnder<HomeFragment>()
        val menu = host.waitFor { home.requireView().findViewById<LinearLayout>(R.id.homeMenu).takeIf { it.childCount > 1 } }
        menu.children.toList().forEach { item ->
            item.performClick()
            val tab = host.waitFor { home.childFragmentManager.findFragmentById(R.id.homeTabContainer)?.takeIf { item.isSelected && it.isResumed } }
            host.print(tab)
            assertEquals(1, menu.children.count { it.isSelected })
        }
    }
}
