package app.location.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat

/**
 * Hands callers the device's location for matching and say-hi: the newest last-known fix of the
 * enabled providers, or null when location permission is not granted or no fix is known. [prompt]
 * is the reason shown when asking; the permission itself is asked for by the page that needs it.
 */
object MatchRequester {

    /** The newest known location, or null. */
    fun currentLocation(context: Context): Location? {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        return try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }

    fun request(
        context: Context,
        prompt: String,
        forceRequest: Boolean = false,
        silent: Boolean = false,
        once: Boolean = false,
        tag: Any? = null,
        callback: (Location?) -> Unit,
    ) {
        callback(currentLocation(context))
    }

    fun requestLocation(
        context: Context,
        prompt: String,
        forceRequest: Boolean = false,
        silent: Boolean = false,
        once: Boolean = false,
        tag: Any? = null,
        callback: (Location?) -> Unit,
    ) = request(context, prompt, forceRequest, silent, once, tag, callback)

    /** As [request], the fix given as latitude and longitude strings ("" when none). */
    fun requestLocation(context: Context, prompt: String, callback: (String, String) -> Unit) =
        request(context, prompt) { callback(it?.latitude?.toString() ?: "", it?.longitude?.toString() ?: "") }

    fun requestMatch(context: Context, prompt: String, force: Boolean = false, callback: (Location?) -> Unit) =
        request(context, prompt, force, callback = callback)

    fun requestPermission(context: Context, prompt: String, callback: (Location?) -> Unit) =
        request(context, prompt, callback = callback)
}
