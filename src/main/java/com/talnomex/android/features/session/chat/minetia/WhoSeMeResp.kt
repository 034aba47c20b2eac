package com.talnomex.android.features.session.chat.minetia

import com.google.gson.annotations.SerializedName

/** One page of visitors (`sns/titan/visitor_list`): the visitors, the count on this page and the next page. */
data class WhoSeMeResp(
    @JvmField @SerializedName("list") val list: List<MineTiaModel>? = null,
    @JvmField @SerializedName("total") val total: Int = 0,
    @JvmField @SerializedName("next_page") val nextPage: Int = 0,
)
