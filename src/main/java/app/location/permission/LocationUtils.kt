/*
 * Wraps the platform LocationManager and Geocoder in a singleton: a one-result reverse geocode,
 * checks of whether GPS or network location is on, and a start and stop pair for location updates.
 * requestLocation keeps the manager, one shared listener and the caller's callback in object
 * fields, and stopLocation clears them. Only one update session is tracked at a time, and a second
 * request replaces the stored callback.
 */
package app.location.permission

import android.content.Context.LOCATION_SERVICE
import android.location.Address
import android.location.Criteria
import android.location.Geocoder
import android.location.LocationManager
import android.util.Log
import java.io.IOException
import java.util.Locale

object LocationUtils {
    private val providerCache by lazy { androidx.collection.LruCache<Any, Any>(5) }

    // 根据经纬度返回地址信息
    fun reverseGeocode(latitude: Double, longitude: Double, locale: Locale): Address? {
        // Uses the application context from Utils.getApp(), so callers need no Activity; the
        // locale decides the language of the returned address fields.
        val geocoder = Geocoder(com.blankj.utilcode.util.Utils.getApp(), locale)
        try {
            val addresses = geocoder.getFromLocation(latitude, longitude, 1) // 返回最多结果的数量为1
            // A null or empty list means no address is known for the point, and the method falls
            // through to the final null.
            if (!addresses.isNullOrEmpty()) {
                return addresses[0]
            }
        } catch (e: IOException) {
            // Network or service failures are logged and turned into null, so callers cannot tell
            // them apart from a point with no address.
            e.printStackTrace()
            return null
        }

        return null
    }

    fun isGpsEnabled(): Boolean {
        val service = com.blankj.utilcode.util.Utils.getApp().getSystemService(LOCATION_SERVICE) as LocationManager
        return service.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    fun isLocationEnabled(): Boolean {
        val service = com.blankj.utilcode.util.Utils.getApp().getSystemService(LOCATION_SERVICE) as LocationManager
        // True when either provider is enabled; isGpsEnabled checks GPS alone.
        return service.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || service.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private var locationManager: LocationManager? = null

    // Define a listener that responds to location updates
    private var locationListener: LocationListenerImpl? = null

    internal var locationCallback: LocationUpdateListener? = null

    /**
     * Returns false when both providers are off or no enabled provider fits the criteria. The
     * callback is stored before that second check, so a false return there leaves it set. On
     * success, any last known fix goes straight to onLocationUpdate, then updates are registered
     * every minTime ms or minDistance metres.
     */
    fun requestLocation(minTime: Long, minDistance: Long, onLocationUpdate: LocationUpdateListener): Boolean {
        locationManager = com.blankj.utilcode.util.Utils.getApp().getSystemService(LOCATION_SERVICE) as LocationManager?
        if (!(locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
            Log.d("LocationUtils", "无法定位，请打开定位服务")
            return false
        }
        locationCallback = onLocationUpdate
        val criteria = Criteria()
        // getBestProvider matches enabled providers against these coarse, low-power criteria,
        // which need no speed, altitude, bearing or cost.
        criteria.accuracy = Criteria.ACCURACY_COARSE
        criteria.isSpeedRequired = false
        criteria.isAltitudeRequired = false
        criteria.isBearingRequired = false
        criteria.isCostAllowed = false
        // 使用省电模式
        criteria.powerRequirement = Criteria.POWER_LOW
        // 获得当前的位置提供商
        val bestProvider = locationManager!!.getBestProvider(criteria, true) ?: return false
        val location = locationManager!!.getLastKnownLocation(bestProvider)
        if (location != null) {
            onLocationUpdate.onLocationChanged(location) // 返回最近已知的位置
        }

        // The listener is created once and reused, so repeated calls re-register the same instance
        // rather than adding another.
        if (locationListener == null) {
            locationListener = LocationListenerImpl()
        }
        locationManager!!.requestLocationUpdates(bestProvider, minTime, minDistance.toFloat(), locationListener!!)
        return true
    }

    /**
     * Each field is null-checked, so calling this with nothing started only leaves the fields
     * null.
     */
    fun stopLocation() {
        if (locationManager != null) {
            if (locationListener != null) {
                locationManager!!.removeUpdates(locationListener!!)
                locationListener = null
            }
            locationManager = null
        }

        if (locationCallback != null) {
            locationCallback = null
        }
    }
}
