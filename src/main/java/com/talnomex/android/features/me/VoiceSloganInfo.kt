package com.talnomex.android.features.me

/** The user's voice signature: the recording's url and its length in seconds. */
data class VoiceSloganInfo(val voiceUrl: String?, val voiceLength: Int)
