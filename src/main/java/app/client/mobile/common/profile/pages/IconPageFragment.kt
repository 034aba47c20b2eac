package app.client.mobile.common.profile.pages

import app.user.detail.UserDetailFragment

/** The one-picture page ([UserDetailFragment]) under the name the feedback page uses: the picture is [getIconRes]. */
abstract class IconPageFragment : UserDetailFragment() {
    abstract fun getIconRes(): Int

    override val iconId: Int get() = getIconRes()

    open fun `_$_clearFindViewByIdCache`() {}
}
