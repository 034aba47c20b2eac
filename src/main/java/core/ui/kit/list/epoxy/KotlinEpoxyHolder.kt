package core.ui.kit.list.epoxy

/** The feed holders' base under this package's name; see [app.ui.epoxy.BaseEpoxyHolder]. */
open class KotlinEpoxyHolder : app.ui.epoxy.BaseEpoxyHolder()
