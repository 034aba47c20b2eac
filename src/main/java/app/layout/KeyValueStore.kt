/*
 * Wraps one private SharedPreferences file, named by the constructor, that is opened on first use.
 * Getters pass their default through when a key is absent. Writers return the store, so calls
 * chain.
 */
package app.layout

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

/**
 * A SharedPreferences file whose writes are saved at once: each put or remove applies its own
 * edit, so callers need no commit.
 */
class KeyValueStore(private val name: String) {

    /**
     * Lazy, so building a store touches no file; the first read or write needs Utils.getApp() to
     * have the application.
     */
    private val prefs: SharedPreferences by lazy {
        Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    /**
     * Lets callers tell a stored value from the default, as PreferenceStore does for its uid and
     * login time.
     */
    fun contains(key: String): Boolean = prefs.contains(key)

    /**
     * Kotlin's apply returns this store, while Editor.apply updates memory at once and writes the
     * file in the background.
     */
    fun putBoolean(key: String, value: Boolean) = apply { prefs.edit().putBoolean(key, value).apply() }

    fun putInt(key: String, value: Int) = apply { prefs.edit().putInt(key, value).apply() }

    fun putLong(key: String, value: Long) = apply { prefs.edit().putLong(key, value).apply() }

    fun putString(key: String, value: String?) = apply { prefs.edit().putString(key, value).apply() }

    fun remove(key: String) = apply { prefs.edit().remove(key).apply() }
}
