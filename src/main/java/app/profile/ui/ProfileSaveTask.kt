/*
 * Saves the profile while a loading dialog is shown, then reloads the edit view model, dismisses
 * the dialog and shows the page.
 */
package app.profile.ui

import app.chat.session.showFragmentWithDefaults
import app.widget.job.dialog.LoadingDialog

class ProfileSaveTask(private val page: ProfileEditPage) {
    suspend operator fun invoke() {

        // 执行保存操作
        LoadingDialog.show(page.getBaseViewModel())
        page.getProfileViewModel().save()
        // Reload runs only after save has returned.
        page.getEditViewModel().reload()
        LoadingDialog.dismiss(page.host())
        page.host().showFragmentWithDefaults(page)
    }
}
