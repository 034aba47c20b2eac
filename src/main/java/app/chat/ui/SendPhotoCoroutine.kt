/*
 * Sends a picked photo by handing its context and path to the page's sendPhotoMessage.
 */
package app.chat.ui

import app.widget.job.picker.PhotoItem

suspend fun SendPhotoHost.sendPhoto(photoItem: PhotoItem) {
    page.sendPhotoMessage(photoItem.context, photoItem.path)
}
