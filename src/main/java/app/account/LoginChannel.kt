package app.account

/** How a login was made, as analytics names it. */
enum class LoginChannel { WeChat, Mobile, MobQuick }
