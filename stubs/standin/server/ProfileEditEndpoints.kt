package standin.server

/**
 * Server stand-in, the profile edit page's part: the hobby catalogue and each user's choice from
 * it, and the own feed delete. User.hobbies holds the choice as the app saves it, "sn:item|item;sn:item".
 * The emotion Q&A: the questions with their answers, the user's ticked ones (User.emotionAnswers).
 */
object ProfileEditEndpoints {

    /** The offered hobby rows (sn, title, items). */
    private val catalogue = listOf(
        Triple("sport", "运动", listOf("跑步", "游泳", "篮球", "瑜伽")),
        Triple("music", "音乐", listOf("流行", "摇滚", "古典")),
        Triple("food", "美食", listOf("火锅", "烧烤", "甜点")),
    )

    /** The hobby rows (Hobby) with [u]'s choice in each. */
    fun hobbies(u: User): List<Map<String, Any?>> {
        val chosen = u.hobbies.split(";").mapNotNull { row ->
            row.split(":", limit = 2).takeIf { it.size == 2 }?.let { (sn, items) -> sn to items.split("|").filter { it.isNotBlank() } }
        }.toMap()
        return catalogue.map { (sn, title, items) ->
            mapOf("id" to sn, "text" to title, "icon" to "", "sub" to items.map { mapOf("id" to "$sn-$it", "text" to it) },
                "selected_list" to chosen[sn].orEmpty().filter { it in items })
        }
    }

    /** The emotion Q&A's questions (id, text, answers as id to text). */
    private val questions = listOf(
        Triple("q1", "你理想的约会方式是？", listOf("a1" to "看电影", "a2" to "逛街", "a3" to "户外运动")),
        Triple("q2", "你更看重另一半的哪一点？", listOf("a1" to "性格", "a2" to "外表", "a3" to "经济条件")),
        Triple("q3", "吵架后你通常会？", listOf("a1" to "主动道歉", "a2" to "冷静一下", "a3" to "等对方先开口")),
    )

    /** [u]'s answered questions (EmotionalQAInDetail: question, answer). */
    fun emotionQa(u: User): List<Map<String, String>> = questions.mapNotNull { (id, text, answers) ->
        answers.firstOrNull { it.first == u.emotionAnswers[id] }?.let { mapOf("question" to text, "answer" to it.second) }
    }

    /** [u]'s personal videos (VideoInfo). */
    fun videos(u: User) = u.personalVideos.map { (url, status) -> mapOf("url" to url, "cover_url" to "", "title" to "", "audit_status" to status) }

    /**
     * The rewards note (TaskRewardsNote) with a label for each profile task [u] has not done yet: a passed personal
     * video, a passed voice signature, an album photo, the basic profile (sex and age); null once all are done.
     */
    fun rewardsNote(u: User): Map<String, Any?>? {
        val todo = mapOf("upload_personal_video_bg_reward_text" to !u.personalVideos.containsValue(1), "upload_voice_reward_text" to (u.voiceSloganStatus != 2),
            "upload_photo_reward_text" to u.photos.isEmpty(), "complete_profile_text" to (u.sex == 0 || u.age == 0)).filterValues { it }
        return if (todo.isEmpty()) null else mapOf("title" to "完善资料领奖励") + todo.mapValues { "完成可领奖励" }
    }

    fun install(s: StandinServer) = with(s) {
        // guessed: PersonalVideoApi; an uploaded file of the user's, up to 10, each reviewed from pending
        route("profile/titan/add_video") { c ->
            val url = c.need("url")
            if (url !in c.store.uploads) throw ApiError(ApiError.NOT_FOUND, "文件不存在")
            if (c.user.personalVideos.size >= 10) throw ApiError(ApiError.REFUSED, "最多上传10个视频")
            c.user.personalVideos[url] = 0
            emptyMap<String, Any?>()
        }
        route("profile/titan/delete_video") { c ->
            c.user.personalVideos.remove(c.need("url")) ?: throw ApiError(ApiError.NOT_FOUND, "视频不存在")
            emptyMap<String, Any?>()
        }
        // the questions (EmotionalQA: id, text, sub = answers with "checked" on the user's own)
        route("profile/titan/emotional_qa") { c ->
            questions.map { (id, text, answers) ->
                mapOf("id" to id, "text" to text, "sub" to answers.map { (aid, a) -> mapOf("id" to aid, "text" to a, "checked" to (c.user.emotionAnswers[id] == aid)) })
            }
        }
        // guessed: AppDatabase.saveEmotionQA; "q1:a2;q2:a1", one answer a question, known ids only
        route("profile/titan/save_emotional_qa") { c ->
            val picked = c.need("answers").split(";").mapNotNull { it.split(":").takeIf { p -> p.size == 2 } }
                .filter { (q, a) -> questions.any { it.first == q && it.third.any { x -> x.first == a } } }
            if (picked.isEmpty()) throw ApiError(ApiError.BAD_PARAM, "请选择答案")
            picked.forEach { (q, a) -> c.user.emotionAnswers[q] = a }
            emptyMap<String, Any?>()
        }
        // guessed: DiscoverService.delete; only the author's own feed goes
        route("sns/feed/delete") { c ->
            val feed = c.store.feeds.firstOrNull { it.id == c.long("feed_id") && it.uid == c.user.uid }
                ?: throw ApiError(ApiError.NOT_FOUND, "动态不存在")
            c.store.feeds -= feed
            emptyMap<String, Any?>()
        }
    }
}
