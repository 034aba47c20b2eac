package app.user.detail

/** Where a collapsing app bar stands: fully open, fully collapsed, or between. */
enum class AppBarState {
    EXPEND,
    COLLAPSED,
    INTERMEDIATE,
}
