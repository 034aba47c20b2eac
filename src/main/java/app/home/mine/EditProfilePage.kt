package app.home.mine

import app.profile.ui.ProfileEditPage
import app.profile.ui.ProfileEditViewModel

/** The profile edit page under the name the route table and the Mine rows give it. */
class EditProfilePage : ProfileEditPage() {
    companion object {
        @JvmStatic
        fun accessProfileViewModel(page: EditProfilePage): ProfileEditViewModel = page.profileViewModel
    }
}
