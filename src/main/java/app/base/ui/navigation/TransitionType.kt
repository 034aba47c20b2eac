package app.base.ui.navigation

import androidx.fragment.app.FragmentTransaction

/**
 * Animations of a page transaction: [enter] is (enter, exit) when the page is shown, [pop] is
 * (popEnter, popExit) when it is popped. 0 means no animation.
 */
class TransitionType(val enter: Pair<Int, Int>, val pop: Pair<Int, Int>) {

    fun applyTo(transaction: FragmentTransaction) {
        transaction.setCustomAnimations(enter.first, enter.second, pop.first, pop.second)
    }
}
