package core.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.router.ResultDispatcher
import app.router.Router2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The base of the app's dialogs and modals: inflates its layout in its theme, reaches the
 * activity's [Router2], and closes with a result for its opener ([close], [resultDispatcher]).
 *
 * A dialog names its layout through any one of [layoutId], [getLayoutResId] or [getLayoutRes], and
 * its theme through any one of [themeId], [getThemeResId], [getThemeRes] or [getStyleRes].
 */
abstract class BaseDialogFragment : DialogFragment() {

    open val layoutId: Int get() = getLayoutResId()
    open fun getLayoutResId(): Int = getLayoutRes()
    open fun getLayoutRes(): Int = 0

    open val themeId: Int get() = getThemeResId()
    open fun getThemeResId(): Int = getThemeRes()
    open fun getThemeRes(): Int = getStyleRes()
    open fun getStyleRes(): Int = 0

    /** false keeps back and outside taps from dismissing the dialog. */
    open val isCancelableOnBack: Any get() = true

    fun getRouter(): Router2 = ViewModelProvider(requireActivity())[Router2::class.java]
    fun dialogHost(): Router2 = getRouter()

    /** Closes this dialog with a result for its opener. */
    val resultDispatcher: ResultDispatcher get() = ResultDispatcher(this)
    val eventBus: ResultDispatcher get() = resultDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (themeId != 0) setStyle(STYLE_NORMAL, themeId)
        isCancelable = isCancelableOnBack != false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (layoutId != 0) inflater.inflate(layoutId, container, false) else super.onCreateView(inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /** Sets up the views once they exist. */
    open fun initView() {}

    /** Dismisses the dialog; its opener gets [result]. */
    fun close(result: Any? = null) = getRouter().close(this, result)

    fun launchTask(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch(block = block)
    fun launchAsync(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch(block = block)

    // Hooks for dialogs that keep their own view caches.
    open fun clearViewCache() {}
    open fun clearCachedViews() {}
    open fun clearFindViewByIdCache() {}
}
