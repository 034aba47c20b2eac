@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import app.home.ConfigRepository
import app.layout.OdinLayoutConfig
import app.login.LoginManager
import com.talnomex.android.features.kid.TeenagerEnabledFailure
import com.talnomex.android.features.me.TitanProfileResp
import common.device.DeviceUtils
import common.env.AppEnv
import common.result.ApiResult
import im.core.ServiceLocator
import im.model.ChatType
import im.model.MessageType
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.DispatchedContinuation
import okhttp3.internal.and
import okhttp3.internal.parseHexDigit
import okio.Buffer
import org.json.JSONObject
import pub.fury.im.common.error.LoginStateFailure
import pub.fury.im.db.table.TMessage
import pub.fury.im.db.table.TUser
import pub.fury.im.domain.entity.EMessage
import pub.fury.im.domain.entity.EUser
import pub.fury.lib.meta.Failure
import pub.fury.platform.router.ui.RouterActivity

object AppUtils {
    /**
     * With attach set to true, inflate adds the view to parent and returns parent, not the
     * inflated view.
     */
    fun LayoutInflater.inflateAttach(layoutId: Int, parent: ViewGroup?): View = inflate(layoutId, parent, true)

    /**
     * Here parent only supplies layout params, and the inflated view is returned unattached.
     */
    fun LayoutInflater.inflateNoAttach(layoutId: Int, parent: ViewGroup?): View = inflate(layoutId, parent, false)

    /**
     * Send time is stored in milliseconds and divided by 1000 into whole seconds. Chat type 1 maps
     * to WithUser, 2 to Group, and any other value to Unknown.
     */
    suspend fun TMessage.toEntityMessage(): EMessage {
        val sender = ServiceLocator.getRepository().queryUserInfoById(senderId)
        val receiver = ServiceLocator.getRepository().queryUserInfoById(receiverId)
        val message = EMessage(chatId, messageId, primaryId, seq, sender, receiver, rawContent, MessageType.Companion.fromValue(type.value), sendTime.time / 1000, state, when (chatType.value) {
            1 -> ChatType.WithUser
            2 -> ChatType.Group
            else -> ChatType.Unknown
        }, isRevoke, isDelete, isRead)
        // extraInfo must be a JSON object, otherwise the JSONObject constructor throws. The linked
        // map keeps keys in the order keys() yields them.
        extraInfo?.let {
            val jsonObject = JSONObject(it)
            val map = linkedMapOf<String, String>()
            jsonObject.keys().forEach { key ->
                map[key] = jsonObject.getString(key)
            }
            message.setExtras(map)
        }

        return message
    }

    /**
     * A CompletedExceptionally state becomes a failure with its cause. Any other state is cast to
     * T unchecked, so a wrong type only fails where the value is used.
     */
    fun <T> recoverResult(state: Any?, continuation: Continuation<T>): Result<T> =
        if (state is CompletedExceptionally) Result.failure(state.cause) else Result.success(state as T)

    fun EUser.toDbUser(): TUser {
        return TUser(uid, name, userName, avatarUrl, gender, age, city, isVip, isOnline, isStar, isHidden, isBlocked, isFriend, isMuted, isTop, height, weight, balance = balance)
    }

    /**
     * Any host containing ':' is treated as IPv6, with or without brackets, and returns null if it
     * fails to parse. Other hosts go through IDN.toASCII and are lowercased with Locale.US, so the
     * result doesn't depend on the default locale.
     */
    fun String.toCanonicalHost(): String? {
        val cfgHost = this
        if (cfgHost.contains(":")) {
            val address: InetAddress? = if (cfgHost.startsWith("[") && cfgHost.endsWith("]")) {
                decodeIpv6(cfgHost, 1, cfgHost.length - 1)
            } else {
                decodeIpv6(cfgHost, 0, cfgHost.length)
            }
            address ?: return null
            val byteArray = address.address
            // A 16-byte address is printed compressed, with groups in hex and no leading zeros.
            // For example, 2001:db8:0:0:0:0:0:1 becomes "2001:db8::1".
            if (byteArray.size == 16) {
                // find the longest run of zero groups (at least two) to print as "::"
                var longestRunOffset = -1
                var longestRunLength = 0
                var i = 0
                while (i < byteArray.size) {
                    var currentRunOffset = i
                    while (currentRunOffset < 16 && byteArray[currentRunOffset].toInt() == 0 && byteArray[currentRunOffset + 1].toInt() == 0) {
                        currentRunOffset += 2
                    }
                    val currentRunLength = currentRunOffset - i
                    // A run of at least 4 bytes means two or more zero groups, so a single zero
                    // group prints as "0". The strict > keeps the first of equally long runs.
                    if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                        longestRunOffset = i
                        longestRunLength = currentRunLength
                    }
                    // Skips the zero run and the nonzero group that ended it.
                    i = currentRunOffset + 2
                }
                val result = Buffer()
                var index = 0
                while (index < byteArray.size) {
                    if (index == longestRunOffset) {
                        result.writeByte(58)
                        index += longestRunLength
                        // A run reaching the end needs a second separator so the text ends in
                        // "::".
                        if (index == 16) {
                            result.writeByte(58) }
                        continue
                    }

                    if (index > 0) result.writeByte(58)
                    val group = (byteArray[index] and 255).shl(8) or (byteArray[index + 1] and 255)
                    result.writeHexadecimalUnsignedLong(group.toLong())
                    index += 2
                }
                return result.readUtf8()
            }
            if (byteArray.size != 4) {
                throw AssertionError("Invalid IPv6 address: '$cfgHost'")
            }
            return address.hostAddress
        } else {
            return try {
                val idnaHost = IDN.toASCII(cfgHost)
                val lowerCase = idnaHost.toLowerCase(Locale.US)
                if (lowerCase.isEmpty()) return null
                // Control, non-ASCII and URL delimiter characters make the host invalid.
                if (lowerCase.any { c -> c <= '\u001F' || c >= '\u007F' || c in " #%/:?@[\\]" }) return null
                lowerCase
            } catch (_: IllegalArgumentException) {
                null
            }
        }
    }

    /**
     * Parses input[pos, limit) into 16 bytes. It returns null on a second "::", a group of zero or
     * more than four hex digits, too many groups, or fewer than eight groups with no "::".
     */
    fun decodeIpv6(input: String, pos: Int, limit: Int): InetAddress? {
        val address = ByteArray(16)
        var b = 0
        var compress = -1
        var groupOffset = -1
        var i = pos
        while (i < limit) {
            if (b == address.size) {
                return null
            }
            if (i + 2 <= limit && input.startsWith("::", i)) {
                if (compress != -1) {
                    return null
                }
                // The two bytes skipped here stay zero, so "::" always stands for at least one
                // zero group. compress marks where the groups after it begin.
                b += 2
                compress = b
                if (i + 2 == limit) {
                    break
                }
                groupOffset = i + 2
            } else {
                if (b != 0) {
                    if (!input.startsWith(":", i)) {
                        if (input.startsWith(".", i)) {
                            // the previous group starts an embedded IPv4 address
                            val ipv4Finished = decodeIpv4Suffix(input, groupOffset, limit, address, b - 2)
                            if (!ipv4Finished) {
                                return null
                            }
                            b += 2
                            break
                        }
                        return null
                    }
                    ++i
                }
                groupOffset = i
            }
            var groupValue = 0
            i = groupOffset
            while (i < limit) {
                val hexDigit = input[i].parseHexDigit()
                if (hexDigit == -1) {
                    break
                }
                groupValue = groupValue.shl(4) + hexDigit
                ++i
            }
            val groupLength = i - groupOffset
            if (groupLength == 0 || groupLength > 4) return null
            address[b++] = (groupValue.ushr(8) and 255).toByte()
            address[b++] = (groupValue and 255).toByte()
        }
        if (b != address.size) {
            if (compress == -1) {
                return null
            }
            // Groups after "::" move to the end and the gap is zeroed. For example, "1::2" gives
            // b=6 and compress=4, so bytes 4..5 move to 14..15 and 4..13 become zero.
            System.arraycopy(address, compress, address, address.size - (b - compress), b - compress)
            Arrays.fill(address, compress, compress + (address.size - b), 0.toByte())
        }
        return InetAddress.getByAddress(address)
    }

    // Reads a dotted IPv4 address into four bytes of [address], starting at [addressOffset].
    private fun decodeIpv4Suffix(input: String, pos: Int, limit: Int, address: ByteArray, addressOffset: Int): Boolean {
        // Returns true only when exactly four octets of 0..255 fill the input up to limit. "0" is
        // accepted but "01" is not.
        var b = addressOffset
        var i = pos
        while (i < limit) {
            if (b == address.size) return false
            if (b != addressOffset) {
                if (input[i] != '.') return false
                i++
            }
            var octet = 0
            val octetStart = i
            while (i < limit) {
                val c = input[i]
                if (c < '0' || c > '9') break
                // leading zeros are rejected
                if (octet == 0 && octetStart != i) return false
                octet = octet * 10 + (c - '0')
                if (octet > 255) return false
                i++
            }
            // An empty octet, as in "1..2", fails.
            if (i - octetStart == 0) return false
            address[b++] = octet.toByte()
        }
        return b == addressOffset + 4
    }

    fun weightOptions(): Array<String> {
        // 66 entries, from "35kg" to "100kg" inclusive.
        return (35..100).map { "${it}kg" }.toTypedArray()
    }

    /**
     * Checks run in order: session id, teenager mode, login info, config, then layout. The first
     * failure goes to onFailure and stops, so runAuthFlow only runs when all of them pass.
     */
    suspend fun loginAndFetchConfig(
        activity: RouterActivity,
        authRequired: Boolean,
        onFailure: suspend (Failure) -> Unit,
        onLoggedIn: (TitanProfileResp) -> Unit
    ) {
        val sid = LoginManager.getSid()
        val sidWrapped = if (sid.isNullOrEmpty()) {
            LoginStateFailure("sid is null or empty")
        } else null
        if (sidWrapped != null) {
            onFailure(sidWrapped)
            return
        }

        val enableGuard = app.layout.PreferenceStore.getPreferences().getBoolean("teenager_mode", false)
        val guardFailure = if (enableGuard) {
            TeenagerEnabledFailure()
        } else null
        if (guardFailure != null) {
            onFailure(guardFailure)
            return
        }

        val loginWrapped = LoginManager.getLoginInfo()
        val (loginFailure, profile) = loginWrapped.asPair()
        if (loginFailure != null) {
            onFailure(loginFailure)
            return
        }

        val configWrapped = ConfigRepository.fetchConfig(activity, "login")
        // the layout is only initialised once the config has loaded
        val initWrapped = when (configWrapped) {
            is ApiResult.Error -> configWrapped
            is ApiResult.Success -> OdinLayoutConfig.initLayout()
            else -> throw RuntimeException("unknown Result type $configWrapped")
        }
        val (initFailure, _) = initWrapped.asPair()
        if (initFailure != null) {
            onFailure(initFailure)
            return
        }

        if (AppEnv.debug) {
            val trumpInfo = DeviceUtils.getTrumpInfo()
            val message = StringBuilder().append("trump -> ").append(trumpInfo).toString()
            if (message != null) {
                Log.d("CONFIG", message.toString())
            }
        }

        runAuthFlow(profile, authRequired, onFailure, onLoggedIn)
    }

    /**
     * runCatching covers a toString that throws, and the fallback then uses the class name.
     */
    fun toDebugString(continuation: Continuation<*>): String = when (continuation) {
        is DispatchedContinuation<*> -> continuation.toString()
        else -> runCatching { "$continuation@${hexAddress(continuation)}" }
            .getOrElse { "${continuation.javaClass.name}@${hexAddress(continuation)}" }
    }

    // Replaces the insets of [type] with a copy whose already applied sides are zero.
    fun consumeType(builder: WindowInsetsCompat.Builder, type: Int, windowInsets: WindowInsetsCompat, applied: e0.a.a.i): WindowInsetsCompat.Builder {
        if ((applied.a() and type) == type) {
            val insets = windowInsets.getInsets(type)
            if (insets != Insets.NONE) {
                val consumed = Insets.of(
                    if ((applied.a and type) != 0) 0 else insets.left,
                    if ((applied.b and type) != 0) 0 else insets.top,
                    if ((applied.c and type) != 0) 0 else insets.right,
                    if ((applied.d and type) == 0) insets.bottom else 0
                )
                builder.setInsets(type, consumed)
            }
        }
        return builder
    }

}
