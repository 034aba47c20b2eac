// Stand-in for the pay SDKs (Alipay, WeChat Pay and their H5 pages), an outside host. Every order is
// answered unpaid (the user cancelled) unless a test's own call set the next answer first.
package standin.pay

import java.util.concurrent.ConcurrentHashMap

object PaySdk {
    enum class Answer { PAID, CANCELLED, FAILED }

    @Volatile
    private var next = Answer.CANCELLED
    private val paid = ConcurrentHashMap.newKeySet<String>()

    /** A test's call: the next order paid is answered [answer]; later ones are cancelled again. */
    fun answerNext(answer: Answer) {
        next = answer
    }

    /** Shows the pay sheet of [method] for order [sn] and gives the user's answer. */
    @Synchronized
    fun pay(sn: String, method: String): Answer {
        val answer = next
        next = Answer.CANCELLED
        if (answer == Answer.PAID && sn.isNotEmpty()) paid.add(sn)
        return answer
    }

    /** What the pay provider tells the merchant's server about order [sn]. */
    fun isPaid(sn: String): Boolean = sn in paid
}
