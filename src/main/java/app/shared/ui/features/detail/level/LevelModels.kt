package app.shared.ui.features.detail.level

import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel

/** The two level ladders of a user: wealth and charm. */
enum class LevelType { Wealth, Charm }

/** What LevelController lists: the ladder and how many levels it has. */
class LevelInfo(@JvmField val type: LevelType, @JvmField val count: Int)

/** The title row of the level list. */
class TitleModel : EpoxyModel<TextView>() {
    var title: String = ""

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): TextView = TextView(parent.context)

    override fun bind(view: TextView) {
        view.text = title
    }
}

/** One level of the ladder, numbered from 1. */
class LevelItemModel : EpoxyModel<TextView>() {
    @JvmField var index: Int = 0
    var type: LevelType = LevelType.Wealth

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): TextView = TextView(parent.context)

    override fun bind(view: TextView) {
        view.text = "Lv.$index"
    }
}
