package app.theme

/** The page themes, under the name the call screen uses. */
typealias Theme = app.base.page.AppTheme
