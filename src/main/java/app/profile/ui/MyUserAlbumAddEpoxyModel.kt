package app.profile.ui

import com.airbnb.epoxy.EpoxyModelWithHolder

/** The builder of the album's "add" cell. */
interface MyUserAlbumAddEpoxyModelBuilder {
    fun withText(charSequence: CharSequence): MyUserAlbumAddEpoxyModelBuilder
}

/** The album's "add" cell: a tap runs [onAddClick]. */
abstract class MyUserAlbumAddEpoxyModel : EpoxyModelWithHolder<AlbumAddHolder>() {

    @JvmField
    var onAddClick: (() -> Unit)? = null

    override fun getDefaultLayout(): Int = app.R.layout.item_album_add

    override fun bind(holder: AlbumAddHolder) {
        holder.view.findViewById<android.view.View>(app.R.id.addBtn).setOnClickListener { onAddClick?.invoke() }
    }
}
