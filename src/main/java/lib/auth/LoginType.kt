package lib.auth

/** The login kinds under the import some callers use. */
typealias LoginType = pub.fury.analytics.event.LoginType
