package app.widget.job.broadcast

/** A tapped keyword of a broadcast: [keyword] is the route it opens. */
class KeyWordsModel(@JvmField val keyword: String?)
