package app.common.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat

/** The device's last known location, when the app may read it. */
object LocationRequester {
    /**
     * Calls [onResult] with the newest last-known fix of the enabled providers, or null without
     * permission or fix. [rationale] and [showDialog] are for a permission prompt, which this does not show.
     */
    @SuppressLint("MissingPermission")
    @Suppress("UNUSED_PARAMETER")
    fun requestLocation(context: Context, rationale: String, showDialog: Boolean, onResult: (Location?) -> Unit) {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val location = if (granted && manager != null) {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } else null
        onResult(location)
    }
}
