package app.widget.job.broadcast

/** A keyword of the chat list's broadcast strip; a tap searches it. */
class BroadcastKeywordModel(@JvmField val keyword: String)
