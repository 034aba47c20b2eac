package app.dialog.loading

import app.router.Router2
import app.widget.job.dialog.LoadingDialog

/** The loading spinner under the name the register page uses. */
object LoadingPage {
    fun show(router: Router2?) = LoadingDialog.show(router)

    fun hide(router: Router2?) = LoadingDialog.dismiss(router)
}
