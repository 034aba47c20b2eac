/*
 * Makes app.media's Glide entry point and image compressor reachable from this package.
 */
package app.layout

typealias GlideApp = app.media.GlideApp

typealias ImageCompressor = app.media.ImageCompressor
