/*
 * Passes a pop-up menu index straight on to page.onPopWindowClick.
 */
package app.chat.ui

suspend fun PageRefreshAction.moreAction(index: Int) {
    page.onPopWindowClick(index)
}
