/*
 * Asks the view model for the next same-city page, not a refresh, using the stored coordinates;
 * run it by invoking the instance.
 */
package app.match

class SameCityLoadMore(
    private val controller: SameCityViewModel,
    private val latitude: String,
    private val longitude: String
) {
    private suspend fun load() {
        controller.doRealRefresh(
            isRefresh = false,
            latitude = latitude,
            longitude = longitude
        )
    }

    suspend operator fun invoke() = load()
}
