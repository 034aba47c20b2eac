/*
 * Suspends for three seconds, then hides the home page's bubble through setBubbleVisible(false).
 */
package app.home

import kotlinx.coroutines.delay

suspend fun (HomePage).exchangeHide() {
    delay(3000L)
    setBubbleVisible(false)
}
