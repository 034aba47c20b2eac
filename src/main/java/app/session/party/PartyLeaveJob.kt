/*
 * Asks the lazily created PartyViewModel to leave the given party, logs the outcome only when the
 * matching AppConfig2 flag is on, and returns the result unchanged to the caller.
 */
package app.session.party

import android.util.Log
import app.net.ApiResult
import app.net.ApiResult.ApiError
import app.net.ApiResult.ApiSuccess
import app.config.AppConfig2
import pub.fury.im.imsdk.session.party.PartyInfo
import kotlin.reflect.KProperty

internal suspend fun partyLeaveJob(
    viewModel: Lazy<PartyViewModel>,
    key: KProperty<*>,
    party: PartyInfo,
): ApiResult<*> {
    // Reading value initializes the Lazy on first use.
    val result = viewModel.value.leaveParty(party.id)
    if (result is ApiError) {
        if (AppConfig2.debugEnabled) {
            Log.e("PartySessionVM/P", "leave party[${party.id}] report failed: ${result.failure.message}")
        }
    }
    if (result is ApiSuccess) {
        if (AppConfig2.verboseEnabled) {
            Log.v("PartySessionVM/P", "leave party[${party.id}] reported")
        }
    }
    return result
}
