package com.talnomex.android.features.match

import com.google.gson.annotations.SerializedName
import com.talnomex.android.core.AdsItem

/** An item of the match header (voice / video match and the like), from the layout config. */
class HeaderItemModel {
    /** What the item starts, e.g. "voice", "video". */
    @JvmField
    @SerializedName("type")
    var type: String = ""

    @JvmField
    @SerializedName("title")
    var title: String = ""

    @JvmField
    @SerializedName("title_color")
    var titleColor: String = ""

    @JvmField
    @SerializedName("subtitle")
    var subtitle: String = ""

    @JvmField
    @SerializedName("subtitle_color")
    var subtitleColor: String = ""

    @JvmField
    @SerializedName("icon")
    var iconUrl: String = ""

    /** The picture the floating button shows for the item. */
    @JvmField
    @SerializedName("image")
    var image: String = ""

    /** The header picture: an image, or an SVGA animation when it ends in "svga". */
    @SerializedName("cover")
    var coverUrl: String = ""

    @SerializedName("image_url")
    var imageUrl: String = ""

    /** A tag put on the item's view, so others can find it. */
    @JvmField
    @SerializedName("tag")
    var tag: String = ""

    /** A tip shown beside the header. */
    @SerializedName("float_view")
    var floatView: AdsItem? = null

    @SerializedName("url")
    var uri: String = ""

    val route: String get() = uri
}
