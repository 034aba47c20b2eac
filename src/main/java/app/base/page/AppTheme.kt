package app.base.page

/** The colour of a page: a dark page gets light status bar icons, a light page dark ones. */
enum class AppTheme { Light, Dark }
