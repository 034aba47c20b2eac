// Stand-in for the app's API server (an outside host): the paths it answers, one line or a few each, and the
// shapes of their data, named as the app's Gson models read them (@SerializedName). A path marked "guessed"
// is one whose Retrofit interface is missing from the tree; its name is a plausible one.
package standin.server

object Endpoints {
    private val ok = emptyMap<String, Any?>()

    fun install(s: StandinServer) = with(s) {
        // Sign-in
        route("user/titan/sms_code") { c -> c.store.sendSmsCode(c.phone()); ok } // guessed: SmsApi
        route("user/titan/auth_wechat") { c -> login(c, "wx:" + c.need("code"), null) }
        route("user/titan/auth_phone") { c ->
            val mobile = c.phone()
            c.store.checkSmsCode(mobile, c.str("sms_code"))
            bindPhone(c, mobile)
            login(c, "phone:$mobile", mobile)
        }
        route("user/titan/auth_phone_quick") { c ->
            val mobile = c.store.carrierTokens[c.need("token")] ?: throw ApiError(ApiError.REFUSED, "一键登录失败，请使用其他方式登录")
            login(c, "phone:$mobile", mobile)
        }
        route("user/titan/invite_bind") { c -> c.store.bindInvite(c.user, c.need("invite_code")); ok }
        route("user/titan/teenager_password") { c -> c.user; c.need("password"); ok } // guessed: app.home.TeenagerModeApi

        // Payment (guessed: app.payment.charge.PaymentApi); an order counts once the pay stand-in says it was paid
        route("pay/titan/vip_specs") { c -> mapOf("list" to listOf(spec(1, "1个月", 30, 60, true), spec(3, "3个月", 78, 180, false), spec(12, "12个月", 258, 720, false))) }

        // Profile and settings
        route("profile/titan/info") { c -> profile(c.user, c.store) }
        route("profile/titan/update_avatar") { c -> c.user.avatar = c.need("avatar_url"); ok } // guessed: app.data.AppDatabase, as the lines below
        route("profile/titan/update_slogan") { c -> c.user.signature = c.str("slogan"); ok }
        route("profile/titan/save_hobbies") { c -> c.user.hobbies = c.str("hobbies"); ok }
        route("profile/titan/submit_tags") { c -> c.user.tags = c.str("tags"); ok }
        route("profile/titan/emotional_qa") { c -> emptyList<Any>() }
        route("profile/titan/friend_condition") { c -> c.user.acceptStranger = c.need("condition") == "open"; ok }
        route("profile/titan/occupations") { c -> mapOf("list" to listOf("IT/互联网" to listOf("程序员", "产品经理", "设计师"), "教育" to listOf("教师", "学生"), "其他" to listOf("自由职业")).map { (t, sub) -> mapOf("text" to t, "sub" to sub.map { mapOf("text" to it) }) }) }
        route("playground/titan/dashboard") { c -> mapOf("check_in_enabled" to true, "newbie_rewards" to if (c.user.checkInDays.isEmpty()) listOf("新人签到奖励：连续签到7天领钻石") else emptyList()) } // guessed: app.chat.api.ChatApi, as the three below
        route("profile/titan/check_in_detail") { c -> mapOf("items" to checkInWeek(c.user)) }
        route("profile/titan/check_in") { c -> if (!c.user.checkInDays.add(java.time.LocalDate.now())) throw ApiError(ApiError.REFUSED, "今天已经签到过了"); c.user.diamonds += 10; ok }
        route("profile/titan/package_detail") { c -> mapOf("data" to mapOf("diamonds" to c.user.diamonds, "vip" to c.user.vip)) } // guessed: app.api.ApiService
        route("profile/titan/voice_slogan_demo") { c -> mapOf("slogan" to "你好，很高兴认识你，希望在这里遇见有趣的你。") } // guessed: app.chat.api.VoiceApi
        route("profile/titan/voice_slogan") { c -> c.user.voiceSlogan = c.need("voice_url"); c.user.voiceSloganDuration = c.int("duration"); c.user.voiceSloganStatus = 1; mapOf("slogan" to null) }
        route("profile/titan/save") { c -> saveProfile(c); ok } // guessed: UserApi.saveProfile
        route("profile/titan/basic_info") { c -> c.user.nickname = c.need("nickname"); c.user.sex = c.int("sex"); c.user.city = c.str("city"); c.user.signature = c.str("signature")
            c.user.birthday = c.need("birthday"); c.user.age = java.time.Period.between(java.time.LocalDate.parse(c.user.birthday), java.time.LocalDate.now()).years; ok } // guessed: UserApi.fillBasicInfo
        route("profile/titan/tags") { c -> mapOf("list" to listOf("爱运动", "爱旅行", "美食", "电影", "音乐", "宅").map { mapOf("text" to it) }) } // guessed: UserApi.getTags
        route("profile/titan/props") { c -> mapOf("props" to props(c.user)) } // guessed: PropsApi
        route("config/global") { c -> c.store.global }
        route("config/user") { c -> mapOf("vip" to c.user.vip, "svip" to c.user.svip, "scene" to c.str("scene"), "acl_func_available_level_info" to c.store.levelRules) }
        route("config/layout") { c -> c.user; mapOf("layout" to c.store.layout) } // guessed: ApiService.layoutConf
        route("settings/simple_list") { c -> mapOf("list" to c.store.lists[c.need("name")].orEmpty()) }
        route("profile/quick_sayhi/get") { c -> mapOf("content" to c.user.sayHi) }
        route("profile/quick_sayhi/set") { c -> c.user.sayHi = c.str("content"); mapOf("content" to c.user.sayHi) }
        route("profile/set_comment") { c -> c.store.remarks.getOrPut(c.user.uid) { HashMap() }[c.other().uid] = c.str("comment"); ok }
        route("profile/titan/notice") { c -> paged(c, c.store.notices.filter { it.uid == c.user.uid }.asReversed().map(::notice), "notices") }

        // Users and relations
        route("user/titan/detail") { c -> c.other().let { c.store.visit(c.user.uid, it.uid); detail(it, c.user, c.store) } }
        route("user/add_black_list") { c -> c.store.blacklist.getOrPut(c.user.uid) { LinkedHashSet() } += c.other().uid; ok }
        route("user/remove_black_list") { c -> c.store.blacklist[c.user.uid]?.remove(c.long("user_id")); ok }
        route("tools/report") { c -> c.store.reports += c.form + ("from" to c.user.uid.toString()); ok }
        route("sns/titan/like") { c -> c.store.like(c.user.uid, c.other().uid); ok } // guessed: LikeApi
        route("sns/titan/unlike") { c -> c.store.unlike(c.user.uid, c.long("user_id")); ok } // guessed: LikeApi
        route("sns/titan/like_list") { c ->
            val likers = c.store.likersOf(c.locate().uid)
            // total: all the likers, as the like list's load-more reads it
            users(c, likers) + ("total" to likers.size) + ("liked_users" to c.store.likedBy(c.user.uid).map { card(it, c.user, c.store) })
        }
        route("sns/titan/visitor_list") { c -> paged(c, visitors(c.user, c.store)).asServed(c) }
        route("sns/titan/online_notice") { c ->
            paged(c, c.store.likedBy(c.user.uid).filter { it.online }.map { u -> card(u, c.user, c.store).let {
                mapOf("sn" to "${c.user.uid}-${u.uid}", "user" to it, "user_info" to it, "time" to c.store.likes[c.user.uid to u.uid])
            } }).asServed(c)
        }
        route("user/titan/latest_boy_vip") { c ->
            mapOf("list" to c.store.users.values.filter { it.sex == 1 && it.vip && it.uid != c.user.uid }
                .sortedByDescending { it.createdAt }.map { card(it, c.user, c.store) })
        }
        route("sns/titan/girl_multi_sayhi") { c ->
            val text = c.str("say_hi_msg").ifEmpty { c.user.sayHi }
            c.str("user_ids").split(',').mapNotNull { it.trim().toLongOrNull() }.filter { c.store.user(it) != null }
                .forEach { c.store.send(c.user.uid, it, text) }
            ok
        }

        // Lists of people to meet
        route("sns/titan/recommend") { c ->
            users(c, c.store.others(c.locate()).sortedWith(compareByDescending<User> { it.online }.thenByDescending { it.vip }.thenByDescending { it.createdAt }))
        }
        route("sns/titan/city") { c ->
            val me = c.locate()
            users(c, c.store.others(me).filter { me.city.isEmpty() || it.city == me.city }.sortedBy { c.store.distanceKm(me, it) ?: Double.MAX_VALUE })
        }
        route("sns/titan/radar") { c ->
            val me = c.locate()
            val km = c.str("distance").toDoubleOrNull() ?: 10.0
            users(c, c.store.others(me).filter { (c.store.distanceKm(me, it) ?: Double.MAX_VALUE) <= km }.sortedBy { c.store.distanceKm(me, it) })
        }
        route("sns/titan/match") { c -> match(c, false) }
        route("sns/titan/match_video") { c -> match(c, true) }
        route("sns/titan/match_history") { c ->
            val video = c.str("type") == "video"
            users(c, c.store.matches.filter { it.from == c.user.uid && it.video == video }.asReversed().mapNotNull { c.store.user(it.to) }.distinctBy { it.uid })
        }
        route("sns/titan/match_broadcast") { c -> broadcasts(c, false) }
        route("sns/titan/match_video_broadcast") { c -> broadcasts(c, true) }
        route("other/scene_log") { c -> c.store.sceneLogs += c.form + ("from" to c.user.uid.toString()); ok }
        route("other/titan/popups") { c -> c.user; mapOf("message_list" to emptyList<Any>()) }; route("other/titan/popups_displayed") { c -> c.need("ids"); ok } // guessed: app.alert.helper.PopUpsApi; no pop-ups queued in the stand-in

        // Feeds (guessed: DiscoverService)
        route("sns/feed/list") { c ->
            val me = c.user
            val authors = when {
                c.str("type") == "mine" -> setOf(me.uid)
                c.long("user_id") > 0 -> setOf(c.long("user_id")) // one user's feeds, on the user's page
                else -> c.store.others(me).map { it.uid }.toSet() + me.uid
            }
            paged(c, c.store.feeds.filter { it.uid in authors }.asReversed().map { feed(it, me, c.store) })
        }
        route("sns/feed/like") { c -> feedOf(c).likes += c.user.uid; ok }
        route("sns/feed/unlike") { c -> feedOf(c).likes -= c.user.uid; ok }

        // Chats and calls
        route("chat/top/set") { c -> c.store.pinned.getOrPut(c.user.uid) { LinkedHashSet() } += c.long("chat_id"); standin.im.ImServer.pin(c.user.uid, c.long("chat_id"), true); ok }
        route("chat/top/cancel") { c -> c.store.pinned[c.user.uid]?.remove(c.long("chat_id")); standin.im.ImServer.pin(c.user.uid, c.long("chat_id"), false); ok }
        route("chat/feedback/config") { c ->
            c.user
            mapOf("enabled" to c.store.feedbackReasons.isNotEmpty(), "reasons" to c.store.feedbackReasons.toList(),
                "chat_id" to c.long("chat_id"), "message_id" to c.long("message_id"))
        }
        route("chat/feedback/submit") { c -> c.store.feedbacks += c.form + ("from" to c.user.uid.toString()); ok }
        route("account/call_list") { c ->
            paged(c, c.store.calls.filter { it.caller == c.user.uid || it.callee == c.user.uid }.asReversed().map { call(it, c.user, c.store) }, "records").asServed(c)
        }

        // Party rooms and red packets
        route("party/list") { c -> c.user; mapOf("list" to c.store.parties.values.map { party(it, c.store) }) }
        route("party/members") { c ->
            // the members the party holds, and those who came into its room on the IM server
            users(c, (partyOf(c).members + standin.im.ImServer.room(partyOf(c).id)).mapNotNull { c.store.user(it) }.filter { c.int("sex") == 0 || it.sex == c.int("sex") })
        }
        route("party/top") { c ->
            mapOf("list" to c.store.wealth(partyOf(c).id).take(c.int("number").takeIf { it > 0 } ?: 10)
                .map { (u, v) -> mapOf("user_info" to card(u, c.user, c.store), "value" to v) })
        }
        route("party/user/action") { c -> c.store.blacklist.getOrPut(c.user.uid) { LinkedHashSet() } += c.other().uid; ok } // the avatar menu's 拉黑
        route("party/member/action") { c -> partyOf(c).members -= c.other().uid; standin.im.ImServer.leave(c.long("user_id"), c.long("party_id")); ok } // 移出派对
        route("account/red_packet/detail") { c -> redPacket(packetOf(c), c.user, c.store) }
        route("account/red_packet/open") { c -> packetOf(c).let { mapOf("red_packet_id" to it.id, "diamonds" to c.store.grab(c.user, it)) } }
        MineEndpoints.install(s)
        ChatSessionEndpoints.install(this)
        RelationsEndpoints.install(s)
        ProfileEditEndpoints.install(s)
        AuthAlertEndpoints.install(s)
        HomeNavEndpoints.install(this)
        CallEndpoints.install(s)
        MatchEndpoints.install(this)
        FeedEndpoints.install(this)
        AlbumLikeEndpoints.install(s)
    }

    // Requests

    private fun Call.phone() = (form["phone"] ?: form["mobile"]).orEmpty().trim().ifEmpty { throw ApiError(ApiError.BAD_PARAM, "请输入手机号") }

    private fun feedOf(c: Call) = found(c, c.store.feeds.firstOrNull { it.id == c.long("feed_id") }, "动态")
    private fun partyOf(c: Call) = found(c, c.store.parties[c.long("party_id")], "派对")
    private fun packetOf(c: Call) = found(c, c.store.redPackets[c.long("red_packet_id")], "红包")

    /** [value], once the sid has passed; a missing one is refused as not found. */
    private fun <T> found(c: Call, value: T?, what: String): T {
        c.user
        return value ?: throw ApiError(ApiError.NOT_FOUND, "${what}不存在")
    }

    /** LoginResp (user_id, sid, device_no, is_create); the quick login's reader also takes uid and is_new. */
    private fun login(c: Call, key: String, mobile: String?): Map<String, Any?> {
        val l = c.store.login(key, c.str("device_id"), c.int("sex"), mobile)
        return mapOf("user_id" to l.user.uid, "uid" to l.user.uid, "sid" to l.sid, "device_no" to l.user.devices.size,
            "is_create" to l.created, "is_new" to l.created)
    }

    /** With a valid sid, auth_phone binds a phone not yet in use to that account; one in use by another is refused (60017). */
    private fun bindPhone(c: Call, mobile: String) {
        val u = c.store.userOfSid(c.form["sid"]) ?: return
        if (c.store.accounts["phone:$mobile"].let { it != null && it != u.uid }) throw ApiError(60017, "该手机号已绑定其他账号")
        if (c.store.accounts.putIfAbsent("phone:$mobile", u.uid) == null) u.mobile = mobile
    }

    private fun match(c: Call, video: Boolean): Map<String, Any?> {
        val me = c.locate()
        val found = c.store.match(me, video, c.int("number_of_times"))
        // the matched user calls the matcher: the call rings through IM
        found?.let { CallEndpoints.startCall(c.store, it, me, video) }
        return mapOf("status" to if (found == null) -1 else 0, "token" to c.str("token"), "user_info" to found?.let { card(it, me, c.store) })
    }

    private fun broadcasts(c: Call, video: Boolean) = mapOf("list" to c.store.matches.filter { it.video == video }.takeLast(30).asReversed()
        .mapNotNull { m -> c.store.user(m.from)?.let { u -> mapOf("user_info" to card(u, c.user, c.store), "content" to "${u.nickname} 匹配成功", "time" to m.time) } })

    // Shapes

    /**
     * One page of [items] (page from 1, `limit` or 20 a page) under "list" and each of [keys]. total is the
     * count on this page, which the app's loaders compare with the list size before taking next_page;
     * next_page stays on this page when it is the last.
     */
    internal fun paged(c: Call, items: List<Any?>, vararg keys: String): Map<String, Any?> {
        val limit = c.int("limit").takeIf { it > 0 } ?: 20
        val from = (c.page - 1) * limit
        val slice = items.drop(from).take(limit)
        val last = from + slice.size >= items.size
        val out = linkedMapOf<String, Any?>("list" to slice)
        keys.forEach { out[it] = slice }
        out += mapOf("page" to c.page, "limit" to limit, "total" to slice.size, "count" to items.size,
            "next_page" to if (last) c.page else c.page + 1, "is_last" to last, "is_end" to last, "has_more" to !last)
        return out
    }

    /** A page as the call-record, online-notice and visitor loaders read it: next_page the page served, total its count. */
    private fun Map<String, Any?>.asServed(c: Call) = this + mapOf("next_page" to c.page, "total" to (this["list"] as List<*>).size)

    /** A page of users; next_page is the page served, as the user lists read it (they ask for next_page + 1). */
    private fun users(c: Call, list: List<User>) = paged(c, list.map { card(it, c.user, c.store) }, "users") + ("next_page" to c.page)

    /** PhotoInfo. */
    private fun photo(url: String, id: Int? = null) = mapOf("id" to id, "small_url" to url, "middle_url" to url, "full_url" to url, "audit_status" to 1)

    private fun photos(u: User) = u.photos.mapIndexed { i, url -> photo(url, i + 1) }

    /** UserInfo, as [viewer] sees [u]. */
    fun card(u: User, viewer: User, store: Store): Map<String, Any?> = linkedMapOf(
        "user_id" to u.uid, "nickname" to u.nickname, "avatar_url" to u.avatar, "sex" to u.sex, "age" to u.age,
        "height" to u.height, "astrology" to u.astrology, "city" to u.city, "signature" to u.signature,
        "remark" to store.remark(viewer.uid, u.uid), "photo_list" to photos(u), "is_online" to u.online, "is_vip" to u.vip,
        "is_name_auth" to u.nameAuth, "is_human_auth" to u.humanAuth, "is_like" to store.likes(viewer.uid, u.uid),
        "can_start_chat" to (!store.blocked(viewer.uid, u.uid) && !store.blocked(u.uid, viewer.uid) && store.messagesBetween(viewer.uid, u.uid).isNotEmpty()),
        "distance" to store.distanceKm(viewer, u), "voice_time" to if (u.voiceSloganStatus == 2) u.voiceSloganDuration else 0,
    )

    /** UserInfoRich: the card and the profile fields. */
    fun rich(u: User, viewer: User, store: Store): Map<String, Any?> = card(u, viewer, store) + linkedMapOf(
        "weight" to u.weight, "education" to u.education, "annual_income" to u.annualIncome, "relationship" to u.relationship,
        "level" to u.level, "occupation" to u.occupation, "province" to u.province, "is_svip" to u.svip, "vip_level" to if (u.svip) 2 else if (u.vip) 1 else 0,
        "is_follower" to store.likes(u.uid, viewer.uid), "is_following" to store.likes(viewer.uid, u.uid),
        "is_blocked" to store.blocked(viewer.uid, u.uid), "diamonds" to u.diamonds, "charm" to u.charm, "wealth_level" to u.wealthLevel, "mobile" to u.mobile.takeIf { u === viewer },
        "invite_code" to store.inviteCode(u.uid), "setting" to mapOf("min_age" to 18, "max_age" to 60, "accept_stranger" to u.acceptStranger),
        "interest_tags" to u.tags.split(",").filter { it.isNotBlank() }, "hobbies" to ProfileEditEndpoints.hobbies(u), "emotional_qa" to ProfileEditEndpoints.emotionQa(u), "voice_slogan" to u.voiceSlogan, "voice_slogan_duration" to u.voiceSloganDuration,
        "invite_enabled" to u.inviteEnabled, "invite_permitted" to u.invitePermitted,
        "voice_intro" to u.voiceSlogan.takeIf { u.voiceSloganStatus == 2 }, // the voice signature, once passed
    )

    /** The fields of the profile edit page; the blank ones are left as they were. */
    private fun saveProfile(c: Call) = with(c.user) {
        c.str("nickname").takeIf { it.isNotBlank() }?.let { nickname = it }
        c.int("sex").takeIf { it != 0 }?.let { sex = it }
        // the pickers send labels such as "170cm" and "55kg", kept and answered as sent
        c.str("height").takeIf { it.isNotBlank() }?.let { height = it }
        c.str("weight").takeIf { it.isNotBlank() }?.let { weight = it }
        c.str("education").takeIf { it.isNotBlank() }?.let { education = it }
        c.str("occupation").takeIf { it.isNotBlank() }?.let { occupation = it }
        c.str("astrology").takeIf { it.isNotBlank() }?.let { astrology = it }
        c.str("relationship").takeIf { it.isNotBlank() }?.let { relationship = it }
        c.str("annual_income").takeIf { it.isNotBlank() }?.let { annualIncome = it }
    }

    /** VipSpec. */
    fun spec(months: Int, name: String, price: Int, original: Int, selected: Boolean) =
        mapOf("id" to "vip$months", "name" to name, "price" to price, "original_price" to original, "selected" to selected)

    /** UserProps. */
    fun props(u: User) = mapOf("first" to 0, "second" to 0, "recommend_shown" to u.recommendShown,
        "profile_done" to (u.sex != 0 && u.age > 0))

    /** TitanProfileResp of the signed-in user. */
    fun profile(u: User, store: Store): Map<String, Any?> {
        val info = rich(u, u, store) + ("phone_recharge_flag" to (u.uid in store.mine.phoneRecharge))
        return linkedMapOf("info" to info, "user_info" to info, "user" to info, "photos" to photos(u),
            "follow_count" to store.likedBy(u.uid).size, "fans_count" to store.likersOf(u.uid).size,
            "visitor_count" to store.visits.filter { it.target == u.uid }.map { it.viewer }.toSet().size,
            "props" to props(u), "recommend" to mapOf("need_show_recommend" to !u.recommendShown),
            "auth_status" to mapOf("real_name" to auth(u.nameAuth, u.nameAuthPending), "real_name_auth" to auth(u.nameAuth, u.nameAuthPending), "real_person" to auth(u.humanAuth, u.humanAuthPending),
                "user_info" to auth(false, u.infoPending),
                "voice_slogan" to auth(u.voiceSloganStatus == 2, u.voiceSloganStatus == 1).plus("status" to u.voiceSloganStatus)),
            "basic_profile_status" to if (u.sex == 0 || u.infoPending) 2 else 1, "real_person_auth_status" to if (u.humanAuth) 1 else if (u.humanAuthDue) 2 else 0,
            "not_ready_reason" to null, "task_rewards_note" to ProfileEditEndpoints.rewardsNote(u), "videos" to ProfileEditEndpoints.videos(u), "selected_hobbies" to emptyList<Any>(),
            "tags" to u.tags.split(",").filter { it.isNotBlank() }, "hobbies" to ProfileEditEndpoints.hobbies(u), "emotion_qa" to mapOf("text" to ProfileEditEndpoints.emotionQa(u)),
            "profile_info_match" to mapOf("enabled" to (u.sex == 2)))
    }

    private fun auth(passed: Boolean, pending: Boolean = false) = mapOf("status" to if (passed) 2 else if (pending) 1 else 0, "is_passed" to passed, "is_pending" to pending)

    /** UserDetailResp: [u] as [viewer] opens the user's page. */
    fun detail(u: User, viewer: User, store: Store): Map<String, Any?> {
        val order = store.others(viewer).map { it.uid }
        return linkedMapOf("user_info" to rich(u, viewer, store), "photo_list1" to listOf(u.avatar).filter { it.isNotEmpty() }.map(::photo), "photo_list2" to photos(u),
            "gift_list" to emptyList<Any>(), "love_answer_list" to emptyList<Any>(), "interest_list" to mapOf("list" to emptyList<Any>()),
            "tag_list" to mapOf("list" to emptyList<Any>()), "in_black_list" to store.blocked(viewer.uid, u.uid),
            "next_user_id" to (order.getOrNull(order.indexOf(u.uid) + 1) ?: 0L), "video_list" to emptyList<Any>())
    }

    /** Visitors of [u], one entry a visitor (sn, user, time of the last visit, count). */
    private fun visitors(u: User, store: Store) = store.visits.filter { it.target == u.uid }.groupBy { it.viewer }
        .mapNotNull { (viewer, list) -> store.user(viewer)?.let { v -> mapOf("sn" to "$viewer-${u.uid}", "user" to card(v, u, store), "time" to list.maxOf { it.time }, "count" to list.size) } }
        .sortedByDescending { it["time"] as Long }

    private fun notice(n: Notice) = mapOf("id" to n.id, "title" to n.title, "content" to n.content, "link" to n.link, "time" to n.time)

    private fun call(r: CallRecord, viewer: User, store: Store) = mapOf("id" to r.id,
        "user" to store.user(if (r.caller == viewer.uid) r.callee else r.caller)?.let { card(it, viewer, store) },
        "is_video" to r.video, "is_outgoing" to (r.caller == viewer.uid), "duration" to r.seconds, "time" to r.time)

    /** FeedsModel. */
    internal fun feed(f: Feed, viewer: User, store: Store) = mapOf("id" to f.id, "timestamp" to (f.time / 1000).toInt(),
        "user_info" to store.user(f.uid)?.let { card(it, viewer, store) }, "content" to f.content,
        "photo_list" to f.photos.map { photo(it) },
        "like_total" to f.likes.size, "is_like" to (viewer.uid in f.likes), "view_total" to 0, "audit_status" to 1,
        "video_list" to f.videos.map { mapOf("url" to it, "cover_url" to "", "audit_status" to 1) })

    /** PartyInfo. */
    private fun party(p: Party, store: Store) = mapOf("id" to p.id, "title" to p.title, "name" to p.title, "cover" to p.cover,
        "icon_url" to p.cover, "count" to p.members.size, "host" to store.user(p.host)?.nickname, "host_id" to p.host,
        "is_active" to p.members.isNotEmpty(), "has_party" to p.members.isNotEmpty())

    /** RedPacketDetailResp. */
    private fun redPacket(p: RedPacket, viewer: User, store: Store) = mapOf("id" to p.id, "party_id" to p.partyId,
        "user_info" to store.user(p.sender)?.let { card(it, viewer, store) }, "blessing" to p.blessing,
        "total_count" to p.count, "remaining_count" to p.left, "total_diamonds" to p.diamonds, "grabbed_diamonds" to p.diamonds - p.rest,
        "records" to p.grabs.mapNotNull { (uid, d) -> store.user(uid)?.let { mapOf("user" to card(it, viewer, store), "diamonds" to d) } })

    /**
     * The seven days of the check-in round that holds today: the round starts on the first day of the streak
     * (the days checked in one after another up to yesterday), seven days a round; each day's reward, and
     * whether it is checked in.
     */
    private fun checkInWeek(u: User): List<Map<String, Any?>> {
        val today = java.time.LocalDate.now()
        val streak = generateSequence(1L) { it + 1 }.takeWhile { today.minusDays(it) in u.checkInDays }.count()
        val start = today.minusDays((streak % 7).toLong())
        return (0 until 7).map { i -> val day = start.plusDays(i.toLong())
            mapOf("day" to i + 1, "count" to 10, "is_checked_in" to (day in u.checkInDays), "is_today" to (day == today),
                "is_tomorrow" to (day == today.plusDays(1)), "today_rewards" to if (day == today) "今日签到可得10钻石" else null) }
    }
}
