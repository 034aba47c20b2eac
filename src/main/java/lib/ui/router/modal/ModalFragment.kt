package lib.ui.router.modal

import core.ui.dialog.BaseDialogFragment

/** A dialog page opened by route, whose result goes back to its opener. */
abstract class ModalFragment : BaseDialogFragment()
