package app.chat.session2

import unnamed.o

/**
 * Stateless singleton; every call applies the same two settings, the trigger id before the
 * default height.
 */
object FeatureConfigurer : (com.effective.android.panel.interfaces.PanelHeightMeasurerBuilder) -> Unit {
    override fun invoke(feature: com.effective.android.panel.interfaces.PanelHeightMeasurerBuilder) {
        feature.getPanelTriggerId( o.c_3 )
        feature.getTargetPanelDefaultHeight( o.d )
    }
}
