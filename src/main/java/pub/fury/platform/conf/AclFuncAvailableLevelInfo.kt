package pub.fury.platform.conf

import com.google.gson.annotations.SerializedName

/** The user level each level-gated function (ids 17 to 24) needs; 0 means no gate. */
class AclFuncAvailableLevelInfo(
    @JvmField @SerializedName("func17_level") val func17Level: Int = 0,
    @JvmField @SerializedName("func18_level") val func18Level: Int = 0,
    @JvmField @SerializedName("func19_level") val func19Level: Int = 0,
    @JvmField @SerializedName("func20_level") val func20Level: Int = 0,
    @JvmField @SerializedName("func21_level") val func21Level: Int = 0,
    @JvmField @SerializedName("func22_level") val func22Level: Int = 0,
    @JvmField @SerializedName("func23_level") val func23Level: Int = 0,
    @JvmField @SerializedName("func24_level") val func24Level: Int = 0
)
