package imkit.call

/** Who shows a fake incoming call: the handler gets the caller's user id. */
object FakeCallConfig {
    @Volatile
    var handler: ((Long) -> Unit)? = null
}
