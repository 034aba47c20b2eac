package im.core.service.rtc.call.model.request

/** The chat a call is made in: with the user, opened when there is none. */
typealias CallRequest = app.common.api.chat.ChatRequest
