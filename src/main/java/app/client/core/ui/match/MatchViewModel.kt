package app.client.core.ui.match

/** The match pages' list view model, under the name the recommend page extends. */
typealias MatchViewModel = app.match.RecommendViewModel
