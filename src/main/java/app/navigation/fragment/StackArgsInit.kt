/*
 * Copies an ActivityScreen's arguments onto a new fragment via RouteUtils.setArguments; any other
 * Screen fails the cast.
 */
package app.navigation.fragment

import androidx.fragment.app.Fragment
import app.base.ui.navigation.ActivityScreen
import app.base.ui.navigation.RouteUtils
import app.base.ui.navigation.Screen

internal class StackArgsInit(private val stack: Screen<*>): OnCreateFragment {
    override fun invoke(receiver: Fragment) {
        RouteUtils.setArguments(receiver, (stack as ActivityScreen).arguments)
    }
}
