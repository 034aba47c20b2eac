package app.chat.session.call.engine

/** The RTC engine of a call, handed to the call's views once it runs; the engine itself is a host. */
open class CallEngine
