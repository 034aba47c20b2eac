package app.location.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.layout.UserPrefs
import app.login.LoginManager
import app.net.ApiResult
import app.router.Router2

/**
 * Hands callers the device's location for matching and say-hi: a fix through [locationWithTimeout]
 * when location permission is granted (null when none comes). Without permission the location request
 * page ("locationRequest") asks first, at most once in 24 hours (unless [forceRequest]; never when
 * [silent]), and the callback follows with what it then allows.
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
        val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val granted = { permissions.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED } }
        if (granted()) return fix(context, callback)
        val uid = LoginManager.getUid()
        val last = uid?.let { UserPrefs.forUser(it).getLong("refresh_location_alert_show_time", 0) } ?: 0
        val router = (context as? FragmentActivity)?.let { ViewModelProvider(it)[Router2::class.java] }
        if (silent || router == null || (!forceRequest && last > 0 && System.currentTimeMillis() - last < 86_400_000L)) return callback(null)
        router.open("locationRequest", null as Bundle?, null) {
            uid?.let { UserPrefs.forUser(it).putLong("refresh_location_alert_show_time", System.currentTimeMillis()) }
            if (granted()) fix(context, callback) else callback(null)
        }
    }

    /** One fix within 5 s on the main thread's [callback]; null without provider or fix. */
    private fun fix(context: Context, callback: (Location?) -> Unit) {
        locationWithTimeout(5_000L, context) { r ->
            Handler(Looper.getMainLooper()).post { callback((r as? ApiResult.Success<*>)?.value as? Location) }
        }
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
