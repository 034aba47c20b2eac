/*
 * Names the media module's image compressor within the chat package.
 */
package app.chat.image

typealias ImageCompressor = app.media.ImageCompressor
