package pub.fury.platform.conf

import com.google.gson.annotations.SerializedName

/** Settings of the logged-in user, fetched for a scene such as "login". */
class UserConfig(
    @SerializedName("vip") val vip: Boolean,
    @SerializedName("svip") val svip: Boolean,
    /** The level each gated function needs (guessed name, after the class). */
    @SerializedName("acl_func_available_level_info") val levelInfo: AclFuncAvailableLevelInfo? = null,
)
