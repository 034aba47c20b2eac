package imkit.host.state

/** The connection state of the IM client. */
enum class ImState { Disconnected, Connecting, Connected, AuthInvalid }
