package core.app.common.user

/** A user's profile card as the user page takes it under "userInfo". */
typealias UserProfile = pub.fury.im.features.user.UserInfo
