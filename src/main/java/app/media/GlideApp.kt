package app.media

/** The pages load pictures through Glide under this name. */
typealias GlideApp = com.bumptech.glide.Glide
