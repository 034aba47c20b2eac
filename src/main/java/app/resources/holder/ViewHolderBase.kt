package app.resources.holder

import core.base.ui.list.holder.BaseEpoxyHolder

/** The Epoxy holder base of the item views that look their views up with `by bind(id)`. */
abstract class ViewHolderBase : BaseEpoxyHolder()
