// Stand-in for PanelSwitchHelper (com.effective.android:panelSwitchHelper, served by no registry here): the
// switch between the keyboard and the input panels of a chat page. No keyboard is measured; the helper keeps
// which panel is open and the measurers the page gave.
package com.effective.android.panel

import com.effective.android.panel.interfaces.ContentScrollMeasurerBuilder
import com.effective.android.panel.interfaces.PanelHeightMeasurerBuilder

class PanelSwitchHelper private constructor(
    val contentScrollMeasurers: List<ContentScrollMeasurerBuilder>,
    val panelHeightMeasurers: List<PanelHeightMeasurerBuilder>,
) {
    /** The open panel's trigger id; [STATE_NONE] or [STATE_KEYBOARD] when no panel is open. */
    var state: Int = STATE_NONE
        private set

    fun isResetState(): Boolean = state == STATE_NONE
    fun isKeyboardState(): Boolean = state == STATE_KEYBOARD
    fun isPanelState(): Boolean = state > 0

    /** Opens the panel of [triggerId]. */
    fun toPanelState(triggerId: Int) {
        state = triggerId
    }

    fun toKeyboardState() {
        state = STATE_KEYBOARD
    }

    /** Closes the keyboard and any panel. */
    fun resetState() {
        state = STATE_NONE
    }

    class Builder {
        private val scroll = ArrayList<ContentScrollMeasurerBuilder>()
        private val height = ArrayList<PanelHeightMeasurerBuilder>()

        fun addContentScrollMeasurer(builder: ContentScrollMeasurerBuilder.() -> Unit): Builder {
            scroll += ContentScrollMeasurerBuilder().apply(builder)
            return this
        }

        fun addPanelHeightMeasurer(builder: PanelHeightMeasurerBuilder.() -> Unit): Builder {
            height += PanelHeightMeasurerBuilder().apply(builder)
            return this
        }

        fun build(showKeyboard: Boolean = false): PanelSwitchHelper =
            PanelSwitchHelper(scroll.toList(), height.toList()).also { if (showKeyboard) it.toKeyboardState() }
    }

    companion object {
        const val STATE_NONE = -1
        const val STATE_KEYBOARD = 0
    }
}
