/*
 * Sends the received string, the session id and the session UUID to the quick phone-auth endpoint,
 * wrapped in safeRequest, and returns its result.
 */
package app.login

import app.chat.session.safeRequest

class MobAuthQuickLogin(
    private val sessionId: Int) : suspend (String) -> Any {

    override suspend fun invoke(p1: String): Any {
        return safeRequest {
            OdinLoginApi.getApi().authPhoneQuick(
                LoginManager.SessionUtils.getUuid(),
                p1,
                sessionId,
                "86",
                0L
            )
        }
    }
}
