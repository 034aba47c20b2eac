package payment

/** The payment callbacks by pay method ("alipay", "alipayh5", "wxpayh5"). */
object MatchConfig {

    /** Pays an order with one method; true when it got paid. */
    interface PayCallback {
        suspend fun pay(orderInfo: String): Boolean
    }

    private val callbacks = HashMap<String, PayCallback>()

    @Synchronized
    fun register(method: String, callback: PayCallback) {
        callbacks[method] = callback
    }

    @Synchronized
    fun get(method: String): PayCallback? = callbacks[method]
}
