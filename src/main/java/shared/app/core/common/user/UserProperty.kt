package shared.app.core.common.user

/** A property of a user shown by UserInfoPropertyView; its setup() reads no member of it. */
class UserProperty
