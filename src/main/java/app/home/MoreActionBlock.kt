package app.home

/** The arguments of the "moreAction" dialog: whether the user is muted and blacklisted. */
class MoreActionBlock(val muted: Boolean, val inBlacklist: Boolean) : (MutableMap<String, Any?>) -> Unit {
    override fun invoke(args: MutableMap<String, Any?>) {
        args["muted"] = muted
        args["inBlacklist"] = inBlacklist
    }
}
