package app.location.permission

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import app.net.ApiResult
import pub.fury.lib.meta.Failure

/** Told of each position fix [LocationUtils.requestLocation] gets. */
fun interface LocationUpdateListener {
    fun onLocationChanged(location: Location)
}

/** The platform listener LocationUtils registers: hands each fix to its callback. */
class LocationListenerImpl : LocationListener {
    override fun onLocationChanged(location: Location) {
        LocationUtils.locationCallback?.onLocationChanged(location)
    }

    @Deprecated("Deprecated in Android")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }
}

/** One position fix over [LocationUtils]. */
object EasyLocation {
    /**
     * Calls [block] once with the first fix, or at once with a failure when location is off. The
     * updates are asked for on the main thread (they need a looper), whichever thread calls.
     */
    fun getLocation(context: android.content.Context, block: ApiResult<Location>.() -> Unit) {
        android.os.Handler(android.os.Looper.getMainLooper()).post { start(block) }
    }

    private fun start(block: ApiResult<Location>.() -> Unit) {
        var done = false
        val started = LocationUtils.requestLocation(0L, 0L) { location ->
            if (!done) {
                done = true
                // posted: the last known fix comes while requestLocation still needs its manager
                android.os.Handler(android.os.Looper.getMainLooper()).post { LocationUtils.stopLocation() }
                ApiResult.ApiSuccess(location).block()
            }
        }
        if (!started) ApiResult.ApiError(Failure("location is off")).block()
    }
}
