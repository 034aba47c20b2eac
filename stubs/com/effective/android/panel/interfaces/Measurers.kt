// Stand-in for PanelSwitchHelper's measurer builders (com.effective.android:panelSwitchHelper, served by no
// registry here): each keeps the lambdas a page hands it, for the helper to ask.
package com.effective.android.panel.interfaces

/** How far the content scrolls when a panel opens, and which view scrolls. */
class ContentScrollMeasurerBuilder {
    var scrollDistance: ((defaultDistance: Int) -> Int)? = null
        private set
    var scrollViewId: (() -> Int)? = null
        private set

    fun getScrollDistance(getScrollDistance: (defaultDistance: Int) -> Int) {
        scrollDistance = getScrollDistance
    }

    fun getScrollViewId(getScrollViewId: () -> Int) {
        scrollViewId = getScrollViewId
    }
}

/** Which trigger opens a panel, and the panel's height before the keyboard was measured. */
class PanelHeightMeasurerBuilder {
    var panelTriggerId: (() -> Int)? = null
        private set
    var panelDefaultHeight: (() -> Int)? = null
        private set

    fun getPanelTriggerId(getPanelId: () -> Int) {
        panelTriggerId = getPanelId
    }

    fun getTargetPanelDefaultHeight(getPanelDefaultHeight: () -> Int) {
        panelDefaultHeight = getPanelDefaultHeight
    }
}
