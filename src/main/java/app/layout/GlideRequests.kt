package app.layout

/** Glide's request manager under the name of its generated API. */
typealias GlideRequests = com.bumptech.glide.RequestManager
