package pub.fury.platform.json

import com.google.gson.Gson

/** The app's one Gson, for what it stores as JSON. */
object JsonCodec {
    @JvmStatic
    val gson: Gson = Gson()

    @JvmStatic
    fun get(): Gson = gson
}
