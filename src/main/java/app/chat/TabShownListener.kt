package app.chat

/** A page of the relations tabs that wants to know when its tab is shown. */
interface TabShownListener {
    fun onTabShown()
}
