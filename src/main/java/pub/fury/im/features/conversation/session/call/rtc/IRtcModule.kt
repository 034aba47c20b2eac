package pub.fury.im.features.conversation.session.call.rtc

/** The RTC engine the app calls through; the application loads the implementation by class name. */
interface IRtcModule {

    companion object {
        /** The engine the application loaded at start. */
        @JvmStatic
        lateinit var module: IRtcModule
    }
}
