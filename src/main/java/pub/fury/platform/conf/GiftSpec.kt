package pub.fury.platform.conf

import com.google.gson.annotations.SerializedName

/** One gift of the gift list: its price in coins, its pictures and its SVGA effect. */
class GiftSpec(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("price") val price: Int = 0,
    @SerializedName("icon_url") val iconUrl: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("svga_url") val svgaUrl: String? = null,
) {
    /** The small picture (panel cell, double-hit button). */
    val icon: String? get() = iconUrl

    /** The large picture (message card); the icon when there is none. */
    val image: String? get() = imageUrl ?: iconUrl
}
