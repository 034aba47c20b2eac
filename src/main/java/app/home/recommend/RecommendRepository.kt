package app.home.recommend

import app.chat.session.fetchWithRetry
import app.data.DestinyRepository
import pub.fury.im.features.user.UserInfo

/** The users recommended to say hi to when the home page opens: the first page near the location. */
object RecommendRepository {

    suspend fun fetchUsers(latitude: String, longitude: String): List<UserInfo>? =
        fetchWithRetry { sid -> DestinyRepository.getApi().fetchUsers(sid, 1, latitude, longitude) }.unwrap()?.users
}
