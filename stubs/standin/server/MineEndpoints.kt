// Stand-in for the app's API server (an outside host): the mine part's paths (trial VIP, coin products,
// orders, points and withdrawals, coin bill and consume log, the phone-bill recharge), computed from what the app
// sends and what the store holds. A path marked "guessed" is named after the app call that makes it.
package standin.server

/** What the server keeps for the mine part, per user id. */
class MineRecords {
    /** Users the server offers a trial VIP to (a test's own call); a claim takes the offer. */
    val trialVipOffers: MutableSet<Long> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    /** Coin changes: type 1 in, type 2 out; balance after each. */
    val coinBills = ArrayList<CoinBill>()
    /** Points held. */
    val integral = HashMap<Long, Int>()
    val integralDetails = ArrayList<IntegralDetail>()
    val withdrawals = ArrayList<Withdrawal>()
    /** Users the phone-bill recharge is open to (its flag; off unless a test sets it), those who claimed it, the days each signed in for it. */
    val phoneRecharge: MutableSet<Long> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val phoneRechargeClaimed: MutableSet<Long> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    val phoneRechargeSigns = java.util.concurrent.ConcurrentHashMap<Long, MutableSet<java.time.LocalDate>>()

    class CoinBill(val uid: Long, val type: Int, val amount: Int, val balance: Int, val title: String, val time: Long = System.currentTimeMillis())
    class IntegralDetail(val uid: Long, val title: String, val integral: Int, val time: Long = System.currentTimeMillis())
    class Withdrawal(val uid: Long, val title: String, val cost: Int, val left: Int, val time: Long = System.currentTimeMillis())

    /** Changes [u]'s coins by [amount] (type 1 adds, 2 takes) and bills it. */
    fun bill(u: User, type: Int, amount: Int, title: String) {
        u.diamonds += if (type == 2) -amount else amount
        coinBills += CoinBill(u.uid, type, amount, u.diamonds, title)
    }
}

object MineEndpoints {
    private val ok = emptyMap<String, Any?>()
    private class Order(val uid: Long, val scene: String, val productId: String)
    private val orders = java.util.concurrent.ConcurrentHashMap<String, Order>()
    /** Coin products: id to (coins, price in yuan). */
    private val coinSpecs = linkedMapOf("coin60" to (60 to 6), "coin300" to (300 to 30), "coin980" to (980 to 98))

    fun install(s: StandinServer) = with(s) {
        route("vip/titan/open_trial") { c -> // guessed: UserRepository.openTrialVip
            if (!c.store.mine.trialVipOffers.remove(c.user.uid)) throw ApiError(60047, "您已经领取过体验VIP，请勿重复领取")
            c.user.vip = true; ok
        }
        route("pay/titan/coin_specs") { c -> c.user; mapOf("list" to coinSpecs.map { (id, v) -> mapOf("id" to id, "coins" to v.first, "price" to v.second) }) } // guessed: PaymentApi.getCoinSpecs
        route("pay/titan/create_order") { c ->
            mapOf("sn" to "P${c.user.uid}-${System.nanoTime()}".also { orders[it] = Order(c.user.uid, c.need("scene"), c.need("product_id")) })
        }
        route("pay/titan/query_order") { c ->
            val sn = c.need("sn")
            val o = orders[sn]?.takeIf { it.uid == c.user.uid && standin.pay.PaySdk.isPaid(sn) }
            if (o != null && orders.remove(sn) != null) {
                val coins = coinSpecs[o.productId]?.first
                if (coins != null) c.store.mine.bill(c.user, 1, coins, "充值") else if (o.scene == "VIP") c.user.vip = true
            }
            mapOf("paid" to (o != null), "props" to Endpoints.props(c.user))
        }
        // the phone-bill recharge, for a user who has it: claimed once, signed in once a day
        route("pay/titan/phone_recharge") { c -> if (!c.store.mine.phoneRechargeClaimed.add(phoneRecharger(c))) throw ApiError(ApiError.REFUSED, "话费已领取"); ok }
        route("pay/titan/phone_recharge_sign") { c ->
            if (!c.store.mine.phoneRechargeSigns.getOrPut(phoneRecharger(c)) { java.util.TreeSet() }.add(java.time.LocalDate.now())) throw ApiError(ApiError.REFUSED, "今天已经签到过了"); ok
        }
        route("profit/titan/info") { c -> (c.store.mine.integral[c.user.uid] ?: 0).let { mapOf("integral" to it, "money" to String.format("%.2f", it / 100.0)) } }
        route("profit/titan/integral_details") { c -> // guessed: IntegralDetailsLoader
            page(c, c.store.mine.integralDetails.filter { it.uid == c.user.uid }.asReversed().map { mapOf("title" to it.title, "integral" to it.integral, "time" to it.time) })
        }
        route("profit/titan/withdraw_records") { c -> // guessed: WithdrawRecordsLoader
            page(c, c.store.mine.withdrawals.filter { it.uid == c.user.uid }.asReversed().map { mapOf("title" to it.title, "cost" to it.cost, "left" to it.left, "time" to it.time) })
        }
        route("pay/titan/coin_bill") { c -> // guessed: CoinBillListController's loader
            page(c, bills(c).map { mapOf("title" to it.title, "desc" to "", "type" to it.type, "amount" to it.amount, "balance" to it.balance, "time" to it.time) })
        }
        route("pay/titan/consume_log") { c -> // guessed: ConsumerLogController's loader
            page(c, bills(c).filter { it.type == 2 }.map { mapOf("title" to it.title, "amount" to it.amount, "time" to java.time.Instant.ofEpochMilli(it.time).toString()) })
        }
    }

    /** The user's id, once the phone-bill recharge is open to the user. */
    private fun phoneRecharger(c: Call) = c.user.uid.takeIf { it in c.store.mine.phoneRecharge } ?: throw ApiError(ApiError.REFUSED, "暂无可领取的话费")

    private fun bills(c: Call) = c.store.mine.coinBills.filter { it.uid == c.user.uid }.asReversed()

    /** Page "page" (from 0) of "limit" (20 unless sent) of [items], newest first. */
    private fun page(c: Call, items: List<Any>): Map<String, Any?> {
        val limit = c.int("limit").takeIf { it > 0 } ?: 20
        val from = (c.int("page") * limit).coerceAtMost(items.size)
        val slice = items.subList(from, minOf(items.size, from + limit))
        return mapOf("list" to slice, "has_more" to (from + slice.size < items.size))
    }
}
