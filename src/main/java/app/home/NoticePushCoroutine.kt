/*
 * Asks ConfigRepository to fetch the "profile_update_notice" notice for the activity.
 */
package app.home

import com.talnomex.android.features.home.MainActivity

class NoticePushCoroutine(
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        ConfigRepository
            .fetchNotice(activity,"profile_update_notice")
    }

}
