/*
 * Maps user props to their profileDone flag; null props give false.
 */
package app.profile.ui

import androidx.arch.core.util.Function
import pub.fury.im.features.user.UserProps

class PropsFlagMapper : Function<UserProps, Boolean> {
    override fun apply(input: UserProps?): Boolean = input?.profileDone ?: false
}
