package com.talnomex.android.features.storage

import com.blankj.utilcode.util.SPUtils

/** The per-account key-value store, cleared on a full logout. */
object MmkvStore {

    val mmkv = Store(SPUtils.getInstance("mmkv"))

    class Store(private val prefs: SPUtils) {
        fun clearAll() = prefs.clear(true)
    }
}
