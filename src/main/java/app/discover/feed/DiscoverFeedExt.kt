package app.discover.feed

import pub.fury.im.features.user.UserInfo

/** The user's self-description, which the feed's "more" action passes on. */
fun UserInfo.getBio(): String? = signature
