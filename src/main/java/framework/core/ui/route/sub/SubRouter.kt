package framework.core.ui.route.sub

import androidx.fragment.app.Fragment
import base.ui.route.ScreenFactory

/**
 * The inner pages (tabs) of a page: [navigate] shows the page of a child route in [containerId],
 * made once by its factory from [factoryOf] and kept, and hides the one shown before.
 */
class SubRouter(
    private val host: Fragment,
    private val containerId: Int,
    private val factoryOf: (String) -> ScreenFactory<*>?
) {
    /** The child route shown now, null before the first [navigate]. */
    var current: String? = null
        private set

    /** Shows the page of child route [name]; null (and nothing changes) when there is no such route. */
    fun navigate(name: String): Fragment? {
        val fm = host.childFragmentManager
        fm.findFragmentByTag(TAG_PREFIX + name)?.takeIf { name == current }?.let { return it }
        val factory = factoryOf(name) ?: return null
        val transaction = fm.beginTransaction()
        current?.let { fm.findFragmentByTag(TAG_PREFIX + it) }?.let { transaction.hide(it) }
        var page = fm.findFragmentByTag(TAG_PREFIX + name)
        if (page == null) {
            val cls = factory.fragmentClass()
            page = fm.fragmentFactory.instantiate(cls.classLoader ?: javaClass.classLoader!!, cls.name)
            transaction.add(containerId, page, TAG_PREFIX + name)
        } else {
            transaction.show(page)
        }
        transaction.commitNowAllowingStateLoss()
        current = name
        return page
    }

    /** The page of child route [name], if it was made. */
    fun find(name: String): Fragment? = host.childFragmentManager.findFragmentByTag(TAG_PREFIX + name)

    private companion object {
        const val TAG_PREFIX = "sub:"
    }
}
