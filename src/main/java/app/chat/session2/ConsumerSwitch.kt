/*
 * Observer that discards every value; two shared instances exist for indexes 0 and 1.
 */
package app.chat.session2

import androidx.lifecycle.Observer

class ConsumerSwitch<T>(val index: Int) : Observer<T> {

    companion object {
        @JvmField
        val idleInstance = ConsumerSwitch<Any?>(0)
        @JvmField
        val activeInstance = ConsumerSwitch<Any?>(1)
    }

    // Both variants ignore the delivered value
    override fun onChanged(t: T) {
        // Any other index throws NullPointerException on each delivered value.
        when(this.index) {
            0 -> { }
            1 -> { }
            else -> throw NullPointerException()
        }
    }
}
