package pub.fury.im.features.conversation.session.call.rtc

/** The RTC engine the app calls through; the application loads the implementation by class name. */
interface IRtcModule {

    /** Joins the call's [channel] as [uid]; [listener] hears what the engine reports, on the main thread. */
    fun joinChannel(channel: Long, uid: Long, video: Boolean, listener: Listener)

    /** Leaves the channel joined last. */
    fun leaveChannel()

    /** What the engine reports of a channel. */
    interface Listener {
        /** This user is in the channel. */
        fun onJoined(channel: Long)

        /** The other side came into the channel: the talk runs. */
        fun onRemoteJoined(uid: Long)

        /** The other side left the channel. */
        fun onRemoteLeft(uid: Long)
    }

    companion object {
        /** The engine the application loaded at start. */
        @JvmStatic
        lateinit var module: IRtcModule
    }
}
