/*
 * Maps an action pair to its screen's name, used to join page names in error messages.
 */
package app.navigation.fragment

import androidx.fragment.app.Fragment
import app.base.ui.navigation.Screen

internal object PageNameSelector:  ((Pair<Fragment, Screen<Fragment>>) -> CharSequence){
    override fun invoke(it: Pair<Fragment, Screen<Fragment>>) =it.second.name()
}
