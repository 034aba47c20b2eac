package payment

/** How the app learns whether an order got paid. */
object PayConfig {

    fun interface Checker {
        suspend fun isPaid(orderInfo: String): Boolean
    }

    var checker: Checker? = null
}
