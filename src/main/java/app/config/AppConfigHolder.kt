package app.config

import app.layout.PreferenceStore
import pub.fury.platform.conf.AppConfig
import pub.fury.platform.conf.GiftSpec
import pub.fury.platform.conf.UserConfig

/**
 * The settings last loaded from the server: [config] (global, `config/global`) and [userConfig]
 * (the logged-in user's, see app.home.ConfigRepository). Until they are loaded every switch reads
 * as off and every value as absent.
 */
object AppConfigHolder {

    @Volatile
    var config: AppConfig? = null

    @Volatile
    var userConfig: UserConfig? = null

    val paramConf
        get() = config?.paramConf

    val payments
        get() = config?.payments.orEmpty()

    val thirdPlatform
        get() = config?.thirdPlatform

    val permissions
        get() = config?.permissions

    val teenagerMode
        get() = config?.teenagerMode

    val announcements
        get() = config?.announcements

    val gifts
        get() = config?.gifts.orEmpty()

    /** The gift of the config with this id (a gift message carries it as text); null when unknown. */
    fun findGift(giftId: String?): GiftSpec? = gifts.firstOrNull { it.id.toString() == giftId }

    fun wechatLoginConfig() = config?.thirdPlatform?.wechat

    fun isReview(): Boolean = config?.review == true

    fun isAuditMode(): Boolean = isReview()

    fun isLiteMode(): Boolean = config?.liteMode == true

    fun isFloatGiftHidden(): Boolean = config?.floatGiftHidden == true

    fun isWeChatHidden(): Boolean = config?.weChatHidden == true

    fun isInterceptDisabled(): Boolean = config?.interceptDisabled == true

    fun isVip(): Boolean = userConfig?.vip == true

    fun isSvip(): Boolean = userConfig?.svip == true

    /** The uid this device last logged in with. */
    object DeviceUtils {

        @JvmStatic
        fun getLocalUid(): Long? = PreferenceStore.getLastUid()

        @JvmStatic
        fun selfUserId(): Long? = getLocalUid()
    }
}
