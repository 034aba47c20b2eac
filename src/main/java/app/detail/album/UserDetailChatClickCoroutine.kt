/*
 * Opens the page user's chat by id, gated by checkAuthAndRun.
 */
package app.detail.album

import app.util.AppUtils

internal suspend fun UserDetailPage.chatClick() =
    AppUtils.checkAuthAndRun(requireActivity(), 33) {
        AppUtils.openChatById(routerOf(), getUserInfo().id)
    }
