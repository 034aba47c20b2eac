/*
 * Makes a nullable view clickable again and attaches a voice hang-up listener with a 500 ms click
 * lock.
 */
package app.odin.call.gift

import android.view.View

class ClickableResetAction(private val view: View?) : () -> Unit {
    override fun invoke() {
        view?.isClickable = true
        view?.let {
            it.setOnClickListener(VoiceHangUpClickListener(it, true, it, 500L))
        }
    }
}
