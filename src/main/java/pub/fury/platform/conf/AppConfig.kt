package pub.fury.platform.conf

import com.google.gson.annotations.SerializedName

/** The app's global settings, as the server sends them (`config/global`). */
class AppConfig(
    @SerializedName("param_conf") val paramConf: ParamConf?,
    @SerializedName("payments") val payments: List<PaymentInfo>?,
    @SerializedName("third_platform") val thirdPlatform: ThirdPlatform?,
    @SerializedName("permissions") val permissions: PermissionConf?,
    @SerializedName("teenager_mode") val teenagerMode: TeenagerMode?,
    @SerializedName("announcements") val announcements: Announcements?,
    /** The build under review: paid and contact features stay hidden. */
    @SerializedName("review") val review: Boolean,
    @SerializedName("lite_mode") val liteMode: Boolean,
    @SerializedName("float_gift_hidden") val floatGiftHidden: Boolean,
    @SerializedName("wechat_hidden") val weChatHidden: Boolean,
    /** No intercept dialog when the user leaves registration. */
    @SerializedName("intercept_disabled") val interceptDisabled: Boolean,
    /** The gift list: what the gift panels offer and what gift messages name by id. */
    @SerializedName("gifts") val gifts: List<GiftSpec>? = null,
)

class ParamConf(
    @SerializedName("primary_level_limit") val primaryLevelLimit: Int?,
    @SerializedName("secondary_level_limit") val secondaryLevelLimit: Int?,
    @SerializedName("call_price_high") val callPriceHigh: Int?,
    @SerializedName("call_price_low") val callPriceLow: Int?,
    @SerializedName("show_privacy_confirm") val showPrivacyConfirm: Boolean,
)

/** A way to pay; [method] names it ("alipay", "alipayh5", "wxpayh5" ...). */
class PaymentInfo(
    @SerializedName("method") val method: String,
) {
    val name: String
        get() = method
    val payType: String
        get() = method
}

class ThirdPlatform(
    @SerializedName("wechat") val wechat: WeChatConfig?,
    @SerializedName("ali_yun") val aliYun: AliYunConfig?,
    @SerializedName("internal_config") val internalConfig: InternalConfig?,
)

class WeChatConfig(@SerializedName("app_id") val appId: String?)

class AliYunConfig(@SerializedName("secret") val secret: String?)

class InternalConfig(@SerializedName("beauty_url") val beautyUrl: LinkConfig?)

class LinkConfig(@SerializedName("url") val url: String?)

class PermissionConf(@SerializedName("permission_info") val permissionInfo: PermissionAmount?)

class PermissionAmount(@SerializedName("amount") val amount: Int?)

class TeenagerMode(@SerializedName("enabled") val enabled: Boolean) {
    /** The number the teen-mode page offers to copy; sent with the config. */
    @SerializedName("customer_service_number") val customerServiceNumber: String? = null
}

class Announcements(@SerializedName("items") val items: List<Announcement>?)

class Announcement(@SerializedName("url") val url: String?)
