/*
 * Covers saying hi from the "likes me" list while location permission is denied, through the app's
 * request page, the system prompt and a return to the activity. likesMe signs in, revokes both
 * location permissions and opens the list. It hands back a lookup for each fan's say-hi button.
 * answerPrompt and resume then play the system's part in that order: tap the request page, answer
 * the prompt, resume the activity. The tests read what was sent from the host's recorded requests
 * and its store.
 */
package app.location

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatFriendPage
import app.chat.ChatPage
import app.feed.rows
import app.feed.signedInHome
import app.feed.tab
import app.feed.texts
import app.home.PermissionRequestDialog
import app.relationship.LikeMePage
import com.google.android.material.tabs.TabLayout
import com.talnomex.android.R
import com.talnomex.android.features.home.AppRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import standin.server.User

/** Say-hi with the location from the "likes me" list: the location request page, the system's prompt, the fix. */
@RunWith(RobolectricTestRunner::class)
class LocationPermissionTest {
    private val host = AppRunner()
    private val application get() = RuntimeEnvironment.getApplication()
    /**
     * Both fine and coarse are denied together, so neither grant is left for the app to fall back
     * on.
     */
    private val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Runs after every test so each one starts from a stopped host.
     */
    @After
    fun stop() = host.stop()

    /** Signed in, location not allowed (any more), [fans] liking me: me, and the say-hi button of a fan's row. */
    private fun likesMe(vararg fans: User): Pair<User, (User) -> View> {
        val (me, home) = host.signedInHome(1)
        // The denial comes after sign-in, so a grant made during sign-in does not survive into the
        // test.
        shadowOf(application).denyPermissions(*location)
        fans.forEach { host.store.like(it.uid, me.uid) }
        val chat = host.tab<ChatPage>(home, "消息")
        chat.requireView().findViewById<TabLayout>(R.id.chatTabs).getTabAt(1)!!.select()
        // The block yields null until the friends page is both present and resumed, so clicks
        // never land on a page that is still starting.
        val relations = host.waitFor { chat.childFragmentManager.fragments.firstOrNull { it is ChatFriendPage && it.isResumed } as ChatFriendPage? }
        relations.requireView().findViewById<View>(R.id.tabLikeMe).performClick()
        val likers = host.waitFor { relations.childFragmentManager.fragments.firstOrNull { it is LikeMePage && it.isResumed } }
        // Waiting for exactly fans.size rows means the returned lookup never runs against a
        // half-filled list.
        val list = host.waitFor { likers.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { rows(it).size == fans.size } }
        // The lookup matches a row by the fan's nickname, so fans need distinct nicknames; first
        // throws if none matches.
        return me to { fan -> rows(list).first { fan.nickname in texts(it) }.findViewById(R.id.sayhiBtn) }
    }

    /** Taps the location request page's button and answers the system's prompt with [result] for each permission. */
    private fun answerPrompt(result: Int) {
        // The button id comes from app.R, not the com.talnomex R used elsewhere in this file.
        host.page<PermissionRequestDialog>().requireView().findViewById<View>(app.R.id.open).performClick()
        val asked = host.waitFor { shadowOf(host.activity).lastRequestedPermission }
        // Only a grant updates the shadow application; on refusal the earlier denial already
        // stands, so permission checks agree with the answer given.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(application).grantPermissions(*asked.requestedPermissions)
        // One result per requested permission, e.g. two permissions granted gives [0, 0] and
        // denied gives [-1, -1].
        host.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
    }

    /** Back from the system's screens: the activity resumes. */
    private fun resume() {
        // The activity controller is a private field of AppRunner, read by reflection; pausing
        // then resuming mimics coming back from the system prompt or the settings screen.
        ReflectionHelpers.getField<ActivityController<*>>(host, "controller").pause().resume()
    }

    /** What the app sent with its last say-hi. */
    private fun sayHiForm(): Map<String, String> = host.requests.last { it.first == "sns/titan/sayhi" }.second

    @Test
    fun sayHiAsksForLocationThenSendsTheDevicesFix() {
        val fan = host.store.createUser(2).apply { nickname = "小美" }
        val (me, sayHi) = likesMe(fan)
        // the device knows where it is
        val manager = shadowOf(application.getSystemService(LocationManager::class.java))
        // The same fix is set on both GPS and network, so the location reaches the app whichever
        // of the two it reads.
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            manager.setProviderEnabled(provider, true)
            manager.simulateLocation(Location(provider).apply { latitude = 31.23; longitude = 121.47; time = System.currentTimeMillis() })
        }
        sayHi(fan).performClick()
        answerPrompt(PackageManager.PERMISSION_GRANTED)
        resume()
        // the say-hi goes with the fix
        host.waitFor { host.store.messagesBetween(me.uid, fan.uid).firstOrNull() }
        val form = sayHiForm()
        // The form holds strings, so each is parsed and compared with a 1e-6 tolerance.
        assertEquals(31.23, form["latitude"]!!.toDouble(), 1e-6)
        assertEquals(121.47, form["longitude"]!!.toDouble(), 1e-6)
    }

    @Test
    fun aRefusalOffersTheSettingsAndWithinADayTheSayHiGoesWithoutAsking() {
        val first = host.store.createUser(2).apply { nickname = "小美" }
        val second = host.store.createUser(2).apply { nickname = "小丽" }
        val (me, sayHi) = likesMe(first, second)
        // the system's settings screen is there
        val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + application.packageName))
        // Without a resolving activity for this intent, the settings intent would have nothing to
        // resolve to under Robolectric.
        shadowOf(application.packageManager).addResolveInfoForIntent(details,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "AppDetails" } })
        sayHi(first).performClick()
        answerPrompt(PackageManager.PERMISSION_DENIED)
        // refused: the settings dialog, whose button opens the app's settings
        val dialog = host.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // nextStartedActivity takes the intent off the queue, so it is checked once here.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, host.waitFor { shadowOf(application).nextStartedActivity }.action)
        resume()
        // the say-hi goes without a location
        host.waitFor { host.store.messagesBetween(me.uid, first.uid).firstOrNull() }
        // An absent key and an empty value both pass.
        assertNull(sayHiForm()["latitude"]?.takeIf { it.isNotEmpty() })
        // asked within the last day: the next say-hi goes at once
        sayHi(second).performClick()
        host.waitFor { host.store.messagesBetween(me.uid, second.uid).firstOrNull() }
        // A PermissionRequestDialog would mean the app asked again.
        assertTrue(host.activity.supportFragmentManager.fragments.none { it is PermissionRequestDialog })
    }
}
