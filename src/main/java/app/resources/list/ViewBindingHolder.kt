package app.resources.list

import core.base.ui.list.holder.BaseEpoxyHolder

/** The Epoxy holder of the list rows whose views are found by id ([bind]). */
abstract class ViewBindingHolder : BaseEpoxyHolder()
