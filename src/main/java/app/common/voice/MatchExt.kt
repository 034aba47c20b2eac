package app.common.voice

/** The app's voice clip player. */
typealias VoicePlayer = com.talnomex.android.features.room.VoicePlayer
