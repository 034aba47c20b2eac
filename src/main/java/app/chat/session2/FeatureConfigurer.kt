package app.chat.session2

import app.chat.R

/**
 * Stateless singleton; every call applies the same two settings, the trigger id before the
 * default height.
 */
object FeatureConfigurer : (com.effective.android.panel.interfaces.PanelHeightMeasurerBuilder) -> Unit {
    override fun invoke(feature: com.effective.android.panel.interfaces.PanelHeightMeasurerBuilder) {
        feature.getPanelTriggerId { R.id.sendEmoji }
        feature.getTargetPanelDefaultHeight { (260 * android.content.res.Resources.getSystem().displayMetrics.density).toInt() }
    }
}
