/*
 * Shows the user page's more menu for the toolbar menu listener.
 */
package app.user.detail

class MenuItemCoroutine(private val listener: ToolbarMenuListener) {
    suspend fun run() {
        listener.userPage.showMoreMenu()
    }
}
