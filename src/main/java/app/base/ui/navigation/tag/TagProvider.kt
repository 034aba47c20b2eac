package app.base.ui.navigation.tag

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.util.concurrent.atomic.AtomicLong

/**
 * Gives each fragment a tag that stays the same for its lifetime: it is kept in the fragment's
 * arguments, so it survives recreation.
 */
open class TagProvider {

    open fun tagOf(fragment: Fragment): String {
        val args = fragment.arguments ?: Bundle().also { fragment.arguments = it }
        return args.getString(KEY_TAG) ?: "${fragment.javaClass.simpleName}#${System.currentTimeMillis()}-${next.incrementAndGet()}"
            .also { args.putString(KEY_TAG, it) }
    }

    companion object {
        const val KEY_TAG = "router:tag"

        /** The tag given earlier, without giving one. */
        fun tagIfAny(fragment: Fragment): String? = fragment.arguments?.getString(KEY_TAG)

        private val next = AtomicLong()
    }
}
