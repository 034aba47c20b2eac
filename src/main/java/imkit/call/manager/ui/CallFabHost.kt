package imkit.call.manager.ui

/** The activity that shows the floating call bubble. */
interface CallFabHost {
    fun hideCallFab()

    fun showCallFab()

    fun isCallFabVisible(): Boolean
}
