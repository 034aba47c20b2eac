package com.talnomex.android.features.home

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import app.home.checkin.CheckInDialog
import app.home.rewards.NewUserRewardsDialog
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A start with a session the server stand-in knows: splash -> login and config -> home, its pop-ups, its tabs. */
@RunWith(RobolectricTestRunner::class)
class SignedInStartTest {
    private val host = AppRunner()

    @After
    fun stop() = host.stop()

    @Test
    fun sessionGoesHomeAndEachTabShowsItsPage() {
        PreferenceStore.editor().putBoolean("privacy_show", true)
        Session.setSid(host.store.login("wx:start", "d1", 1).sid)
        // location was granted before, so home asks for it no more
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        host.launch()
        val home = host.pageUnder<HomeFragment>()
        // home's entry pop-ups, one at a time: the daily check-in, then the new user's rewards
        host.page<CheckInDialog>().requireView().findViewById<View>(R.id.close).performClick()
        val rewards = host.page<NewUserRewardsDialog>().requireView() as ViewGroup
        rewards.children.filterIsInstance<Button>().single().performClick()
        host.waitFor { host.activity.router.current as? HomeFragment }
        val menu = host.waitFor { home.requireView().findViewById<LinearLayout>(R.id.homeMenu).takeIf { it.childCount > 1 } }
        menu.children.toList().forEach { item ->
            item.performClick()
            val tab = host.waitFor { home.childFragmentManager.findFragmentById(R.id.homeTabContainer)?.takeIf { item.isSelected && it.isResumed } }
            host.print(tab)
            assertEquals(1, menu.children.count { it.isSelected })
        }
    }
}
