package app.match

import android.view.View
import app.base.BaseFragment2

/** A page of an incoming (staged) call that hangs up by itself when nobody answers in time. */
abstract class FakeCallUI : BaseFragment2() {
    /** Whether the call still rings. */
    abstract fun isCallActive(): Boolean

    /** Ends the call and leaves the page. */
    abstract fun hangUp()

    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findViewById(id: Int): T? = view?.findViewById<View>(id) as T?
}
