package pub.fury.im.agora;

import pub.fury.im.features.conversation.session.call.rtc.IRtcModule;

/** Stand-in for the RTC engine module the application loads by name (the real one wraps the vendor SDK). */
public class AgoraModule implements IRtcModule {
}
