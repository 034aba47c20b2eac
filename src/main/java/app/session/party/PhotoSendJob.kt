/*
 * Passes the selected photo's context and path to the page's image handler.
 */
package app.session.party

import app.widget.job.PhotoInfo

internal suspend fun photoSendJob(page: PartySessionPage, info: PhotoInfo) {
    page.onImageSelected(info.context, info.path)
}
