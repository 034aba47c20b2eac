// Stand-in for the app's API server (an outside host): the data it keeps, in memory. StandinServer answers
// the app's calls from it; tests and the start runner seed and inspect it through the same methods.
package standin.server

import java.util.Random
import java.util.UUID
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** A refusal the server answers with: the envelope's code and msg. */
class ApiError(val code: Int, msg: String) : RuntimeException(msg) {
    companion object {
        const val SID_INVALID = 60015
        const val BAD_PARAM = 10001
        const val SMS_CODE_WRONG = 10002
        const val NOT_FOUND = 10004
        const val REFUSED = 10005
    }
}

class User(val uid: Long, var sex: Int) {
    var nickname = "用户$uid"
    var avatar = ""
    var age = 0
    var birthday = "" // yyyy-MM-dd
    var city = ""
    var province = ""
    var signature = ""
    var height = "" // as the app sends it, "170cm"
    var weight = "" // "55kg"
    var education = ""
    var astrology = ""
    var annualIncome = ""
    var relationship = ""
    var occupation = ""
    var hobbies = ""
    var tags = ""
    var acceptStranger = true
    var voiceSlogan = ""
    var voiceSloganDuration = 0
    var mobile: String? = null
    var vip = false
    var svip = false
    var online = true
    var nameAuth = false
    var humanAuth = false
    var recommendShown = false
    var lat: Double? = null
    var lng: Double? = null
    var diamonds = 0
    var sayHi = ""
    var invitedBy: Long? = null
    var checkInDays = java.util.TreeSet<java.time.LocalDate>() // days the user checked in
    val photos = ArrayList<String>()
    val devices = LinkedHashSet<String>()
    val createdAt = System.currentTimeMillis()
    var level = 0
    var charm = 0
    var wealthLevel = 0
    var nameAuthPending = false // ID-card photos sent for a manual review
    var idCardPhotos = emptyList<String>()
    var humanAuthDue = false // the server asks this user for the real-person check
    var humanAuthPending = false // the real-person check sent, under review
    var infoPending = false // the basic info sent, under review (the basic profile is not usable yet)
    /** The emotion Q&A answered: question id -> answer id. */
    val emotionAnswers = LinkedHashMap<String, String>()
    /** The voice slogan's review: 0 none sent, 1 under review, 2 passed, 3 refused. */
    var voiceSloganStatus = 0
    /** The personal videos: url -> review status (0 pending, 1 passed, -1 refused). */
    val personalVideos = LinkedHashMap<String, Int>()
    var inviteEnabled = false // inviting friends is on for the user
    var invitePermitted = false // and the user may invite now
}

class Message(val from: Long, val to: Long, val text: String, val time: Long)
class Visit(val viewer: Long, val target: Long, val time: Long)
class MatchEvent(val from: Long, val to: Long, val video: Boolean, val time: Long)
class Notice(val id: Long, val uid: Long, val title: String, val content: String, val link: String, val time: Long)
class CallRecord(val id: Long, val caller: Long, val callee: Long, val video: Boolean, val seconds: Int, val time: Long)
class Feed(val id: Long, val uid: Long, val content: String, val photos: List<String>, val time: Long) {
    val likes = LinkedHashSet<Long>()
    /** The feed's video urls. */
    val videos = ArrayList<String>()
    /** Where it was published from ("" when the app did not send a location). */
    var latitude = ""
    var longitude = ""
}
class Party(val id: Long, var title: String, val host: Long, var cover: String) {
    val members = LinkedHashSet<Long>()
}
class RedPacket(val id: Long, val partyId: Long, val sender: Long, val count: Int, val diamonds: Int, val blessing: String) {
    /** uid -> diamonds grabbed, in the order grabbed. */
    val grabs = LinkedHashMap<Long, Int>()
    val left: Int get() = count - grabs.size
    val rest: Int get() = diamonds - grabs.values.sum()
}

class Store(private val random: Random = Random()) {
    private var nextId = 10000L
    fun newId() = ++nextId

    val users = LinkedHashMap<Long, User>()
    /** "wx:<code>", "phone:<mobile>" -> uid. */
    val accounts = HashMap<String, Long>()
    val sessions = HashMap<String, Long>()
    /** mobile -> the last SMS code sent to it. */
    val smsCodes = HashMap<String, String>()
    /** carrier one-click token -> the mobile number the carrier vouches for. */
    val carrierTokens = HashMap<String, String>()
    /** (from, to) -> time liked. */
    val likes = LinkedHashMap<Pair<Long, Long>, Long>()
    val blacklist = HashMap<Long, MutableSet<Long>>()
    /** viewer -> (user -> the name the viewer gave that user). */
    val remarks = HashMap<Long, MutableMap<Long, String>>()
    /** uid -> chat ids pinned to the top. */
    val pinned = HashMap<Long, MutableSet<Long>>()
    val messages = ArrayList<Message>()
    val visits = ArrayList<Visit>()
    val matches = ArrayList<MatchEvent>()
    val notices = ArrayList<Notice>()
    val calls = ArrayList<CallRecord>()
    val feeds = ArrayList<Feed>()
    val parties = LinkedHashMap<Long, Party>()
    val redPackets = LinkedHashMap<Long, RedPacket>()
    /** What the app reported (tools/report, chat/feedback/submit, other/scene_log), each with the sender's uid. */
    val reports = ArrayList<Map<String, String>>()
    val feedbacks = ArrayList<Map<String, String>>()
    val sceneLogs = ArrayList<Map<String, String>>()

    /** Settings the server hands out: config/global, the named lists of settings/simple_list, the layout. */
    val global: MutableMap<String, Any?> = linkedMapOf(
        "param_conf" to linkedMapOf("primary_level_limit" to 3, "secondary_level_limit" to 6, "call_price_high" to 100,
            "call_price_low" to 50, "show_privacy_confirm" to false),
        "payments" to listOf(mapOf("method" to "alipay"), mapOf("method" to "wxpayh5")),
        "third_platform" to mapOf("wechat" to mapOf("app_id" to "wx0000000000000000")),
        "permissions" to mapOf("permission_info" to mapOf("amount" to 0)),
        "teenager_mode" to mapOf("enabled" to false),
        "announcements" to mapOf("items" to emptyList<Any>()),
        "review" to false, "lite_mode" to false, "float_gift_hidden" to false, "wechat_hidden" to false,
        "intercept_disabled" to false,
    )
    val lists: MutableMap<String, List<Any?>> = linkedMapOf("app/layout/startup/comment_list" to emptyList())
    val layout: MutableMap<String, Any?> = linkedMapOf(
        "index" to linkedMapOf("first_tab" to "recommend", "second_tab" to "city", "header_items" to emptyList<Any>(),
            "tabs" to listOf(mapOf("key" to "makefriend", "title" to "交友"), mapOf("key" to "destiny", "title" to "缘分"),
                mapOf("key" to "feeds", "title" to "动态"), mapOf("key" to "chat", "title" to "消息"),
                mapOf("key" to "mailbox", "title" to "信箱"), mapOf("key" to "mine", "title" to "我的"))),
        "chat" to linkedMapOf("top_items" to emptyList<Any>()),
        "me" to linkedMapOf<String, Any?>(),
        "list_ads" to emptyList<Any>(),
        "page_ads" to emptyList<Any>(),
    )
    /** The reasons offered after a call; none turns the feedback pop-up off. */
    val feedbackReasons = ArrayList<String>()

    init {
        // the IM server knows each user's profile as this server keeps it (no lock: the IM side may be called under one)
        standin.im.ImServer.profiles = { uid -> users[uid]?.let { u -> pb.User.UserInfo.newBuilder().setUserId(u.uid).setNickname(u.nickname)
            .setAvatarUrl(u.avatar).setSex(u.sex).setAge(u.age).setIsVip(u.vip).setIsNameAuth(u.nameAuth).setIsHumanAuth(u.humanAuth).build() } }
    }

    // Users and sessions

    fun user(uid: Long): User? = users[uid]

    fun userOfSid(sid: String?): User? = sid?.let { sessions[it] }?.let { users[it] }

    fun createUser(sex: Int = 0): User = User(newId(), sex).also { users[it.uid] = it }

    fun openSession(uid: Long): String = UUID.randomUUID().toString().replace("-", "").also { sessions[it] = uid }

    fun expireSid(sid: String) { sessions.remove(sid) }

    /** Seeds a user with a session under [sid]; tests and the start runner sign the app in with it. */
    @JvmOverloads
    fun seedUser(sid: String, sex: Int, nickname: String? = null): User =
        createUser(sex).also { u -> nickname?.let { u.nickname = it }; sessions[sid] = u.uid }

    class Login(val user: User, val sid: String, val created: Boolean)

    /** Finds the account under [key] or creates it, and opens a session for it on [deviceId]. */
    @JvmOverloads
    fun login(key: String, deviceId: String, sex: Int, mobile: String? = null): Login {
        val known = accounts[key]?.let { users[it] }
        val user = known ?: createUser(if (sex == 1 || sex == 2) sex else 0).also { accounts[key] = it.uid }
        if (mobile != null) user.mobile = mobile
        if (deviceId.isNotEmpty()) user.devices += deviceId
        return Login(user, openSession(user.uid), known == null)
    }

    /** A 4-digit code, the length the app's bind page takes (it takes 4 or 8). */
    fun sendSmsCode(mobile: String): String =
        String.format("%04d", random.nextInt(10000)).also { smsCodes[mobile] = it }

    /** Passes once for the code last sent to [mobile]; anything else is refused. */
    fun checkSmsCode(mobile: String, code: String) {
        if (code.isEmpty() || smsCodes[mobile] != code) throw ApiError(ApiError.SMS_CODE_WRONG, "验证码错误")
        smsCodes.remove(mobile)
    }

    /** The token the carrier hands the app for [mobile] (pass it to the carrier SDK stand-in). */
    fun issueCarrierToken(mobile: String): String =
        UUID.randomUUID().toString().also { carrierTokens[it] = mobile }

    fun inviteCode(uid: Long): String = uid.toString(36).uppercase()

    fun bindInvite(user: User, code: String) {
        val inviter = code.trim().lowercase().toLongOrNull(36)?.let { users[it] }
            ?: throw ApiError(ApiError.NOT_FOUND, "邀请码不存在")
        if (inviter.uid == user.uid) throw ApiError(ApiError.REFUSED, "不能填写自己的邀请码")
        if (user.invitedBy != null) throw ApiError(ApiError.REFUSED, "已经绑定过邀请码")
        user.invitedBy = inviter.uid
    }

    // Relations

    fun likes(from: Long, to: Long) = likes.containsKey(from to to)

    fun like(from: Long, to: Long) { likes.putIfAbsent(from to to, System.currentTimeMillis()) }

    fun unlike(from: Long, to: Long) { likes.remove(from to to) }

    /** Users [uid] liked, last liked first. */
    fun likedBy(uid: Long): List<User> = likes.entries.filter { it.key.first == uid }
        .sortedByDescending { it.value }.mapNotNull { users[it.key.second] }

    /** Users who liked [uid], last first. */
    fun likersOf(uid: Long): List<User> = likes.entries.filter { it.key.second == uid }
        .sortedByDescending { it.value }.mapNotNull { users[it.key.first] }

    fun blocked(by: Long, uid: Long) = blacklist[by]?.contains(uid) == true

    fun remark(viewer: Long, uid: Long): String? = remarks[viewer]?.get(uid)

    fun visit(viewer: Long, target: Long) {
        if (viewer != target) visits += Visit(viewer, target, System.currentTimeMillis())
    }

    fun send(from: Long, to: Long, text: String) { messages += Message(from, to, text, System.currentTimeMillis()) }

    fun messagesBetween(a: Long, b: Long) = messages.filter { (it.from == a && it.to == b) || (it.from == b && it.to == a) }

    /** The users [viewer] may be shown: not itself, no block either way, the other sex when both are known. */
    fun others(viewer: User): List<User> = users.values.filter {
        it.uid != viewer.uid && !blocked(viewer.uid, it.uid) && !blocked(it.uid, viewer.uid) &&
            (viewer.sex == 0 || it.sex == 0 || it.sex != viewer.sex)
    }

    /** Kilometres between two users, null when either has no location. */
    fun distanceKm(a: User, b: User): Double? {
        val (la1, lo1, la2, lo2) = listOf(a.lat ?: return null, a.lng ?: return null, b.lat ?: return null, b.lng ?: return null)
            .map { Math.toRadians(it) }
        val h = sin((la2 - la1) / 2).pow(2) + cos(la1) * cos(la2) * sin((lo2 - lo1) / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(h))
    }

    // Matching

    /** Matches [user] with one online candidate, turn by turn with [attempt]; null when there is none. */
    fun match(user: User, video: Boolean, attempt: Int): User? {
        val candidates = others(user).filter { it.online }
        if (candidates.isEmpty()) return null
        return candidates[Math.floorMod(attempt, candidates.size)].also {
            matches += MatchEvent(user.uid, it.uid, video, System.currentTimeMillis())
        }
    }

    // Seeding the rest

    @JvmOverloads
    fun addNotice(uid: Long, title: String, content: String, link: String = ""): Notice =
        Notice(newId(), uid, title, content, link, System.currentTimeMillis()).also { notices += it }

    fun addCall(caller: Long, callee: Long, video: Boolean, seconds: Int): CallRecord =
        CallRecord(newId(), caller, callee, video, seconds, System.currentTimeMillis()).also { calls += it }

    @JvmOverloads
    fun addFeed(uid: Long, content: String, photos: List<String> = emptyList()): Feed =
        Feed(newId(), uid, content, photos, System.currentTimeMillis()).also { feeds += it }

    @JvmOverloads
    fun addParty(title: String, host: Long, cover: String = ""): Party =
        Party(newId(), title, host, cover).also { it.members += host; parties[it.id] = it }

    @JvmOverloads
    fun sendRedPacket(partyId: Long, sender: Long, count: Int, diamonds: Int, blessing: String = ""): RedPacket {
        require(count in 1..diamonds) { "every share needs at least one diamond" }
        return RedPacket(newId(), partyId, sender, count, diamonds, blessing).also { redPackets[it.id] = it }
    }

    /** Gives [user] one share of the red packet: the last share takes the rest, the others a random part. */
    fun grab(user: User, packet: RedPacket): Int {
        if (packet.grabs.containsKey(user.uid)) throw ApiError(ApiError.REFUSED, "你已经领过这个红包了")
        if (packet.left <= 0) throw ApiError(ApiError.REFUSED, "手慢了，红包已领完")
        val rest = packet.rest
        val left = packet.left
        val amount = if (left == 1) rest else 1 + random.nextInt(minOf(rest - (left - 1), 2 * rest / left).coerceAtLeast(1))
        packet.grabs[user.uid] = amount
        user.diamonds += amount
        return amount
    }

    /** Diamonds each user put into the party's red packets, most first. */
    fun wealth(partyId: Long): List<Pair<User, Int>> = redPackets.values.filter { it.partyId == partyId }
        .groupBy { it.sender }.mapNotNull { (uid, list) -> users[uid]?.let { it to list.sumOf { p -> p.diamonds } } }
        .sortedByDescending { it.second }

    /** The mine part's records (MineEndpoints). */
    val mine = MineRecords()

    // Chat session
    /** Each gift sent, in order. */
    val giftsSent = java.util.concurrent.CopyOnWriteArrayList<GiftSent>() // read by tests while the server adds
    /** The WeChat id each user gave. */
    val wechatIds = HashMap<Long, String>()
    /** WeChat exchanges and guides asked for: (from, to, kind). */
    val wxRequests = ArrayList<Triple<Long, Long, String>>()
    /** The customer-service account, made at the first ask. */
    var csAccount: Long? = null
    /** The server talks to customer service for VIP users only (a test sets it). */
    var csNeedsVip = false

    /** uid -> pop-ups queued for the user (id, type, path, params), as other/titan/popups lists them. */
    val popUps = HashMap<Long, MutableList<Map<String, Any?>>>()
    /** The level each gated function needs ("func17_level" .. "func24_level"), sent with config/user. */
    val levelRules = LinkedHashMap<String, Int>()
    /** uid -> ids of the pop-ups the app marked displayed. */
    val popUpsDisplayed = HashMap<Long, MutableSet<String>>()

    /** The version the server offers (app.config.UpgradeInfo's fields: upgrade_type 1 optional, 2 forced; version; url), none when null. */
    var upgradeOffer: Map<String, Any?>? = null

    /** Files the app uploaded: url -> bytes. */
    val uploads = LinkedHashMap<String, ByteArray>()

    /** Calls priced and not yet ended, by room id (CallEndpoints). */
    val callRooms = LinkedHashMap<Long, CallRoom>()
}
