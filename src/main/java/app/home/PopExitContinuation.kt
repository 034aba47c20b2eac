/*
 * Suspends for 200 ms, then moves the host activity's task to the back; does nothing without an
 * activity.
 */
package app.home

import kotlinx.coroutines.delay

suspend fun (HomePage).popExit() {
    delay(200L)
    activity?.moveTaskToBack(true)
}
