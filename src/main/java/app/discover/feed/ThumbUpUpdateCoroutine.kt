/*
 * Sends a say-hi for one user as a LocationUpdateRequest, once the auth check passes. The request
 * carries the user's uid, optional coordinates and the stored country, and runs on the IO
 * executor. On error the default failure display is shown. On success a toast appears, and the
 * matching entry in the fragment's view-model list is rebuilt with startChat set to true. A new
 * list is then published, so the list redraws. launch hands the work to the owner's fragment
 * through launchTask.
 */
package app.discover.feed

import android.location.Location
import app.R
import app.common.location.LocationStore
import app.discover.feed.FeedThumbUpFragment.Companion.viewModelOf
import app.payment.charge.LocationUpdateRequest
import app.util.checkAuthAndRunWithDefaults
import app.util.showFailureDefault
import app.util.showToastRes
import com.talnomex.android.features.discover.FeedsThumbUpModel
import app.chat.session.requestApi
import core.app.common.concurrent.AppExecutors
import app.net.ApiResult
import app.net.ApiClient
import kotlinx.coroutines.asCoroutineDispatcher

internal class ThumbUpUpdateCoroutine(
    private val owner: LocationReceiver,
    private val location: Location?
) {

    /**
     * Read through the owner on every access rather than cached, so it reflects the owner's
     * current user.
     */
    private val userInfo get() = owner.userInfo

    companion object {
        /** Runs the say-hi for [owner]'s user with [location] on the owner's page. */
        @JvmStatic
        fun launch(owner: LocationReceiver, location: Location?) {
            owner.parentModel.fragment.launchTask { ThumbUpUpdateCoroutine(owner, location)() }
        }
    }

    suspend operator fun invoke() {

        with(owner) {

            with(parentModel) {

                fragment.activity.checkAuthAndRunWithDefaults(40) {

                    val result = requestApi(
                        ApiClient,
                        LocationUpdateRequest(
                            feedId = userInfo.uid,
                            lat = location?.latitude?.toString(),
                            lng = location?.longitude?.toString(),
                            country = LocationStore.country,
                            null
                        ),
                        AppExecutors.IO.asCoroutineDispatcher()
                    )
                    // Error and Success are checked separately; any other result does nothing.
                    if (result is ApiResult.Error) {
                        result.failure.showFailureDefault()
                    }
                    if (result is ApiResult.Success) {
                        context.showToastRes(R.string.say_hi_success)

                        with(fragment.viewModelOf()) {

                            // Works on a copy, or on an empty list if no value has been set yet,
                            // so the list the observers already hold is not changed in place.
                            val thumbUps =
                                items.value?.toMutableList() ?: mutableListOf()

                            // Only the first entry with the same uid is updated; if none matches,
                            // items is not reassigned.
                            val model =
                                thumbUps.firstOrNull { it.userInfo.uid == userInfo.uid }

                            model?.let {

                                val modelIndex = thumbUps.indexOf(model)

                                // Keeps every field but userInfo, whose startChat becomes true; an
                                // entry at index 2 is replaced at index 2, so the order is kept.
                                thumbUps[modelIndex] = FeedsThumbUpModel(
                                    model.serialNumber,
                                    model.feedId,
                                    model.userInfo.copy(
                                        startChat = true
                                    ),
                                    model.thumbUpTime,
                                    model.feedsModel
                                )

                                // Assigning a new immutable list fires the fragment's items
                                // observer, which re-renders the controller and updates the empty
                                // state.
                                items.value = thumbUps.toList()
                            }
                        }
                    }
                }
            }
        }
    }
}
