package app.payment.vip

import com.google.gson.annotations.SerializedName

/** A VIP product on sale: [price] and [originalPrice] in yuan; [selected] is the one the buttons pay for. */
class VipSpec(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("price") val price: Int,
    @SerializedName("original_price") val originalPrice: Int,
    @SerializedName("selected") var selected: Boolean,
)
