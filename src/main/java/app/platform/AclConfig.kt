package app.platform

import pub.fury.platform.conf.AclFuncAvailableLevelInfo

/** Access rules from the server: the level each gated function needs (null until loaded). */
object AclConfig {
    @JvmField
    var levelInfo: AclFuncAvailableLevelInfo? = null

    /** The level [funcId] needs; 0 for an ungated function or with no rules loaded. */
    @JvmStatic
    fun levelFor(funcId: Int): Int = levelInfo?.run {
        when (funcId) {
            17 -> func17Level
            18 -> func18Level
            19 -> func19Level
            20 -> func20Level
            21 -> func21Level
            22 -> func22Level
            23 -> func23Level
            24 -> func24Level
            else -> 0
        }
    } ?: 0
}
