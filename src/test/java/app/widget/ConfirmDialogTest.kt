/*
 * These Robolectric tests cover the shared dialogs in a bare RouterActivity host, with a plain
 * Application instead of the app's own. ask() starts ConfirmDialog.show in the activity's
 * lifecycleScope and idles the main looper so the dialog page gets added. It then returns that
 * page together with a getter that reads the coroutine's answer later. Since the answer starts as
 * the string "none", seeing null proves the coroutine resumed with null. LoadingDialog is checked
 * for a single page on repeated shows and for removal on dismiss, including a dismiss that comes
 * before the looper runs.
 */
package app.widget

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.widget.job.dialog.ConfirmDialog
import app.widget.job.dialog.ConfirmDialogPage
import app.widget.job.dialog.LoadingDialog
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pub.fury.platform.router.ui.RouterActivity

/** The shared dialogs: ConfirmDialog answers true / false / null; LoadingDialog shows and goes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfirmDialogTest {

    class HostActivity : RouterActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The AppCompat theme is set before super.onCreate so AppCompat views inflate with it.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            // The container gets ROUTER_CONTAINER_ID so the router has a place to put its pages.
            setContentView(FrameLayout(this).apply { id = ROUTER_CONTAINER_ID })
        }
    }

    private lateinit var activity: HostActivity

    @Before
    fun setUp() {
        // Each test gets a fresh activity, taken through setup() to the resumed state.
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    /**
     * This runs everything queued on Robolectric's main looper, which the tests need after each
     * show, click or dismiss.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * This returns the root and all its descendants in pre-order.
     */
    private fun views(root: View): List<View> =
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it)) } else emptyList()

    private fun ask(): Pair<ConfirmDialogPage, () -> Any?> {
        // The sentinel "none" tells "not answered yet" apart from a null answer.
        var answer: Any? = "none"
        activity.lifecycleScope.launch {
            answer = ConfirmDialog.show("Title", "Delete it?", router = activity.router, confirmBtnText = "Yes", cancelBtnText = "No")
        }
        idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialogPage>().single()
        // The lambda reads answer each time it is called, so it sees the value set after later
        // clicks.
        return page to { answer }
    }

    @Test
    fun confirmAnswersTrueAndCancelFalse() {
        val (page, answer) = ask()
        val texts = views(page.requireView()).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.containsAll(listOf("Title", "Delete it?", "Yes", "No")))
        views(page.requireView()).filterIsInstance<Button>().first { it.text == "Yes" }.performClick()
        idle()
        assertEquals(true, answer())
        // Once answered, the dialog page is removed.
        assertFalse(page.isAdded)

        val (page2, answer2) = ask()
        views(page2.requireView()).filterIsInstance<Button>().first { it.text == "No" }.performClick()
        idle()
        assertEquals(false, answer2())
    }

    @Test
    fun dismissedDialogAnswersNull() {
        val (page, answer) = ask()
        // Dismissing without pressing either button makes show return null.
        page.dismiss()
        idle()
        assertNull(answer())
    }

    @Test
    fun loadingDialogShowsOnceAndDismisses() {
        LoadingDialog.show(activity.router)
        idle()
        // A second show while one is already up must not add another page.
        LoadingDialog.show(activity.router)
        idle()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is app.widget.job.dialog.LoadingDialogPage })
        LoadingDialog.dismiss(activity.router)
        idle()
        // Only added pages are counted, so the check holds even if a removed page is still listed.
        assertEquals(0, activity.supportFragmentManager.fragments.count { it is app.widget.job.dialog.LoadingDialogPage && it.isAdded })
        // dismissed before the main thread ran its opening (an answer that came at once), it goes too
        LoadingDialog.show(activity.router)
        LoadingDialog.dismiss(activity.router)
        idle()
        assertEquals(0, activity.supportFragmentManager.fragments.count { it is app.widget.job.dialog.LoadingDialogPage && it.isAdded })
    }
}
