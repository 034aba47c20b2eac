package imkit.host.service

/** The IM service behaviour in use. */
object ImServiceProvider {
    private val service = DefaultImService()

    fun get(): Any = service
}
