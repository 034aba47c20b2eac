package app.session

/** The party view model, under the package the party session page imports it from. */
typealias PartyViewModel = app.session.party.PartyViewModel
