package imkit.call.manager.engine

/** Where the RTC engine comes from: the module loaded by name, as the app does at start. */
object RtcEngineProvider {

    private const val MODULE = "pub.fury.im.agora.AgoraModule"

    fun get(): RtcEngineProvider = this

    /** Creates a new instance of the RTC module each time it is called. */
    fun engineFactory(): () -> Any = { Class.forName(MODULE).getDeclaredConstructor().newInstance() }
}
