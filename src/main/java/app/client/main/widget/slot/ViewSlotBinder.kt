package app.client.main.widget.slot

import android.view.View
import android.view.ViewGroup

/**
 * Fills the one slot view of a LoopScrollView with the item at [position]. [bind] returns false
 * when there is no item there, and the view starts over at the first item.
 */
abstract class ViewSlotBinder {

    @JvmField
    var position: Int = 0

    /** Items are known only to [bind]; a positive count keeps the loop running. */
    open val count: Int
        get() = 1

    /** Seconds each item stays before the next scrolls in. */
    open val intervalSeconds: Int
        get() = 3

    abstract fun bind(viewGroup: ViewGroup, view: View): Boolean
}
