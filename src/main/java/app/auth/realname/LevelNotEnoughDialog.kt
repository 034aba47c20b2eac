package app.auth.realname

import android.view.View
import android.widget.TextView
import com.talnomex.android.R
import core.ui.dialog.BaseDialogFragment

/**
 * Route "levelNotEnough" (args unlock_level, unlock_func_name, as [FuncLevelMapper] fills them): the
 * function needs a higher user level. "See how to level up" answers true, the close mark false.
 */
class LevelNotEnoughDialog : BaseDialogFragment() {

    override fun getLayoutRes(): Int = R.layout.dialog_level_not_enough

    override fun initView() {
        val view = requireView()
        val level = arguments?.getInt("unlock_level") ?: 0
        view.requireViewById<TextView>(R.id.levelNotEnoughText).text = getString(R.string.level_not_enough_msg, level)
        view.requireViewById<View>(R.id.levelNotEnoughRule).setOnClickListener { close(true) }
        view.requireViewById<View>(R.id.levelNotEnoughClose).setOnClickListener { close(false) }
    }
}
