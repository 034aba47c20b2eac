package app.chat.session.media.player

/** The one voice player, under the name the profile edit page stops it by. */
typealias AudioPlayer = com.talnomex.android.features.room.VoicePlayer
