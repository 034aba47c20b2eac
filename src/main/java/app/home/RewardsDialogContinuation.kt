/*
 * Shows the new-user rewards dialog for this context through NewUserRewardsDialog.show.
 */
package app.home

import android.content.Context
import app.home.rewards.NewUserRewardsDialog

suspend fun (Context).showNewUserRewards() {
    NewUserRewardsDialog.show(this@showNewUserRewards)
}
