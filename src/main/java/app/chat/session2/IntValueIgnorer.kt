/*
 * Converts the given number to Int and discards the result.
 */
package app.chat.session2

object IntValueIgnorer : (Number) -> Unit {
    override fun invoke(value: Number) {
        val number: Number = value
        number.toInt()
    }
}
