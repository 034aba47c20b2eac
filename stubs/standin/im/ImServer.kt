package standin.im

/**
 * Stand-in for the IM server, in process: users connect with their id and session token, messages
 * sent to a user are stored and delivered to the user's connection, and held until the user
 * connects when there is none. Pushes (notices, broadcasts, pop-ups) go the same way without a
 * sender. No network: the app's transport calls it directly.
 */
object ImServer {

    /** One packet as the server stores and delivers it; [from] is 0 for a server push. */
    class Packet(
        val id: Long,
        val type: String,
        val from: Long,
        val to: Long,
        val payload: ByteArray,
        val time: Long
    )

    /** The client end of a connection. */
    fun interface Connection {
        fun deliver(packet: Packet)
    }

    /** Decides whether a token belongs to the user; by default any non-empty token does. */
    @Volatile
    var tokenCheck: (userId: Long, token: String) -> Boolean = { _, token -> token.isNotEmpty() }

    private val connections = HashMap<Long, Connection>()
    private val pending = HashMap<Long, MutableList<Packet>>()
    private val stored = ArrayList<Packet>()
    private val reports = HashMap<Pair<Long, String>, Packet>()
    private val chatIds = HashMap<Pair<Long, Long>, Long>()
    private val pins = HashMap<Long, MutableSet<Long>>()
    private var nextId = 1L
    private var nextChatId = 1L

    /** Connects [userId]; false when the token is refused. Packets held for the user are delivered now. */
    fun connect(userId: Long, token: String, connection: Connection): Boolean {
        val held: List<Packet>
        synchronized(this) {
            if (!tokenCheck(userId, token)) return false
            connections[userId] = connection
            held = pending.remove(userId) ?: emptyList()
        }
        held.forEach { connection.deliver(it) }
        return true
    }

    @Synchronized
    fun disconnect(userId: Long, connection: Connection) {
        if (connections[userId] === connection) connections.remove(userId)
    }

    @Synchronized
    fun isOnline(userId: Long): Boolean = connections.containsKey(userId)

    /**
     * Stores a message from [from] to [to] and delivers it, [toSender] to the sender's connection too (one the
     * API server sends in the sender's name); returns the stored packet. A packet to user 0 is a report to the
     * server itself: the latest of each type is kept per sender.
     */
    fun send(from: Long, to: Long, type: String, payload: ByteArray, toSender: Boolean = false): Packet {
        if (from != 0L && type.startsWith(PARTY)) return sendToRoom(from, to, type, payload)
        val packet: Packet
        val target: Connection?
        val sender: Connection?
        synchronized(this) {
            packet = Packet(nextId++, type, from, to, payload, System.currentTimeMillis())
            if (to == 0L) {
                reports[from to type] = packet
                return packet
            }
            if (from != 0L) stored.add(packet)
            target = connections[to]
            if (target == null) pending.getOrPut(to) { ArrayList() }.add(packet)
            sender = connections[from]?.takeIf { toSender }
        }
        target?.deliver(packet)
        sender?.deliver(packet)
        return packet
    }

    /** A server push to [to]. */
    fun push(to: Long, type: String, payload: ByteArray): Packet = send(0L, to, type, payload)

    /** The id of the chat between two users, the same whichever of them asks. */
    @Synchronized
    fun chatId(userA: Long, userB: Long): Long {
        val key = if (userA <= userB) userA to userB else userB to userA
        return chatIds.getOrPut(key) { nextChatId++ }
    }

    /** The stored messages between two users, oldest first, at most [limit] of the latest. */
    @Synchronized
    fun history(userA: Long, userB: Long, limit: Int): List<Packet> =
        stored.filter { (it.from == userA && it.to == userB) || (it.from == userB && it.to == userA) }
            .takeLast(limit)

    /** Everyone [userId] has exchanged messages with, latest first. */
    @Synchronized
    fun peers(userId: Long): List<Long> =
        stored.asReversed().mapNotNull {
            when (userId) {
                it.from -> it.to
                it.to -> it.from
                else -> null
            }
        }.distinct()

    /** Pins chat [chatId] to the top of [userId]'s list, or unpins it (the API server's chat/top calls). */
    @Synchronized
    fun pin(userId: Long, chatId: Long, top: Boolean) {
        if (top) pins.getOrPut(userId) { LinkedHashSet() }.add(chatId) else pins[userId]?.remove(chatId)
    }

    /** The chats [userId] pinned to the top. */
    @Synchronized
    fun pinned(userId: Long): Set<Long> = pins[userId]?.toSet() ?: emptySet()

    /** The latest report of [type] that [userId] sent to the server. */
    @Synchronized
    fun report(userId: Long, type: String): Packet? = reports[userId to type]

    private val locks = HashMap<Pair<Long, Long>, Pair<Int, String>>()

    /**
     * Locks [viewer]'s chat with [peer]: [type] 1 until a gift, 2 until VIP, 3 until a reply; [msg] says so. The viewer
     * is told that their chats changed (a notice of type Inbox), as on each change of a lock.
     */
    fun lock(viewer: Long, peer: Long, type: Int, msg: String) {
        synchronized(this) { locks[viewer to peer] = type to msg }
        chatsChanged(viewer)
    }

    fun unlock(viewer: Long, peer: Long) {
        if (synchronized(this) { locks.remove(viewer to peer) } != null) chatsChanged(viewer)
    }

    private fun chatsChanged(viewer: Long) {
        push(viewer, "PT_NoticePush", pb.Notice.NoticePushResponse.newBuilder().setType(pb.Notice.NoticePushType.Inbox).build().toByteArray())
    }

    /** The lock (type, message) of [viewer]'s chat with [peer]; null when it is open. */
    @Synchronized
    fun lockOf(viewer: Long, peer: Long): Pair<Int, String>? = locks[viewer to peer]

    /** The users' profiles as the API server registers them with the IM server (its Store does), by user id. */
    @Volatile
    var profiles: (userId: Long) -> pb.User.UserInfo? = { null }

    /** [userId]'s profile as registered, online while the user is connected; null for a user never registered. */
    fun profile(userId: Long): pb.User.UserInfo? = profiles(userId)?.toBuilder()?.setOnline(isOnline(userId))?.build()

    /** Forgets everything (between tests); the profiles stay with the API server that registered them. */
    @Synchronized
    fun reset() {
        connections.clear(); pending.clear(); stored.clear(); chatIds.clear(); reports.clear(); locks.clear(); pins.clear(); rooms.clear()
        nextId = 1L; nextChatId = 1L
    }

    /** Party packets ("PT_Party..."): a user sends them to a party's room, [send]'s "to" being the party id. */
    private const val PARTY = "PT_Party"

    /** Party id -> the users in its room, in the order they came. */
    private val rooms = HashMap<Long, LinkedHashSet<Long>>()

    /** The sender is in the party's room from its first packet on; each other member online gets the packet. */
    private fun sendToRoom(from: Long, party: Long, type: String, payload: ByteArray): Packet {
        val packet: Packet
        val targets: List<Connection>
        synchronized(this) {
            packet = Packet(nextId++, type, from, party, payload, System.currentTimeMillis())
            val members = rooms.getOrPut(party) { LinkedHashSet() }
            members += from
            targets = members.filter { it != from }.mapNotNull { connections[it] }
        }
        targets.forEach { it.deliver(packet) }
        return packet
    }

    /** [userId] leaves the room of [party]: its packets no longer reach the user. */
    @Synchronized
    fun leave(userId: Long, party: Long) {
        rooms[party]?.remove(userId)
    }

    /** The users in the room of [party]. */
    @Synchronized
    fun room(party: Long): Set<Long> = rooms[party]?.toSet() ?: emptySet()
}
