package app.chat.wantchat

import com.google.gson.annotations.SerializedName

/** The user's one-click say-hi text (`profile/quick_sayhi/get`). */
data class QuickSayHi(
    @SerializedName("content") val content: String? = null,
)
