package standin.pay

/**
 * Stand-in for the Alipay / WeChat-pay SDKs: every order comes back unpaid unless a test has
 * marked it (or all orders) paid.
 */
object AlipayStandIn {

    /** Orders a test marked paid. */
    private val paidOrders = HashSet<String>()

    /** When set by a test, every order is paid. */
    @Volatile
    var payAll = false

    @Synchronized
    fun markPaid(orderInfo: String) {
        paidOrders.add(orderInfo)
    }

    /** Pays [orderInfo] with [method] ("alipay", "alipayh5", "wxpayh5"); true when paid. */
    @Synchronized
    fun pay(method: String, orderInfo: String): Boolean = payAll || paidOrders.contains(orderInfo)

    @Synchronized
    fun isPaid(orderInfo: String): Boolean = payAll || paidOrders.contains(orderInfo)

    @Synchronized
    fun reset() {
        paidOrders.clear()
        payAll = false
    }
}
