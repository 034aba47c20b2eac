package com.talnomex.android.features.home

import android.content.Context
import app.home.ConfigRepository
import app.net.ApiResult
import pub.fury.platform.conf.UserConfig

/** The user's settings for an attributed install: the config of scene "attribution". */
object AttributionRepository {
    suspend fun fetchConfig(context: Context, scene: String): ApiResult<UserConfig> =
        ConfigRepository.fetchConfig(context, scene)
}
