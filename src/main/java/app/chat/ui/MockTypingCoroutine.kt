/*
 * Suspends for a random span to imitate typing.
 */
package app.chat.ui

import app.util.AppUtils
import kotlin.random.Random

suspend fun mockTyping() {
    // nextLong excludes the upper bound, so the wait is 800–2999 ms.
    AppUtils.delay(Random.nextLong(800L, 3000L))
}
