package app.user.detail

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.base.BaseFragment2
import com.google.android.material.appbar.MaterialToolbar
import com.talnomex.android.R

/**
 * A page that shows one picture (the `icon` view of its layout, set from [iconId]) under a toolbar
 * whose back arrow closes the page.
 */
abstract class UserDetailFragment : BaseFragment2() {
    abstract val iconId: Int

    /** A view of the page's layout by id; null while there is no view. */
    open fun `_$_findCachedViewById`(id: Int): View? = findCachedView(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView?>(R.id.icon)?.setImageResource(iconId)
        view.findViewById<MaterialToolbar?>(R.id.toolbar)?.setNavigationOnClickListener { onBackPressed() }
    }
}
