/*
 * Reads saved string values for automatic login from the key-value store named "auto_login",
 * through the one shared instance that getInstance returns.
 */
package app.data

import app.layout.KeyValueStore

/** What the automatic login keeps between starts. */
class AutoLoginStore private constructor() {
    private val store = KeyValueStore("auto_login")

    fun read(key: String, defValue: String?): String? = store.getString(key, defValue)

    companion object {
        private val instance = AutoLoginStore()

        @JvmStatic
        fun getInstance(): AutoLoginStore = instance
    }
}
