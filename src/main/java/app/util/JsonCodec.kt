package app.util

import com.google.gson.Gson

/** The app's one Gson. */
object JsonCodec {
    private val gson = Gson()

    @JvmStatic
    fun get(): Gson = gson

    @JvmStatic
    fun gson(): Gson = gson
}
